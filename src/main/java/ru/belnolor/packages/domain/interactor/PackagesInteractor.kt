/*
 * Contract for loading the packages on sale and buying one by id; a purchase may yield null.
 */
package ru.belnolor.packages.domain.interactor

import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.entity.PackageEntity

interface PackagesInteractor {
    suspend fun getPackages(): List<PackageEntity>
    suspend fun buyPackage(packageId: String): ClientPackage?
}
