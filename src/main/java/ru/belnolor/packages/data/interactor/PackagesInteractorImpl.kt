/*
 * Delegates package listing and purchase to the repository, and after each purchase call also
 * awaits a fresh profile load before returning.
 */
package ru.belnolor.packages.data.interactor

import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.domain.interactor.PackagesInteractor
import ru.belnolor.packages.domain.repo.PackagesRepo
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

internal class PackagesInteractorImpl(
    private val packagesRepo: PackagesRepo,
    private val profileInteractor: GetProfileInteractor,
) : PackagesInteractor {

    override suspend fun getPackages(): List<PackageEntity> = packagesRepo.getPackages()

    override suspend fun buyPackage(packageId: String): ClientPackage? =
        packagesRepo.buyPackage(packageId).also { profileInteractor.getActualProfile() }
}
