/*
 * Adapts the remote packages API to the domain repository: each response is unwrapped and run
 * through an injected mapper, so callers get domain objects rather than transport types.
 */
package ru.belnolor.packages.data.repo

import ru.belnolor.packages.data.api.PackagesApi
import ru.belnolor.packages.data.dto.ClientPackageRequest
import ru.belnolor.packages.domain.mapper.ClientPackageMapper
import ru.belnolor.packages.domain.mapper.PackageEntityMapper
import ru.belnolor.packages.domain.repo.PackagesRepo

internal class PackagesRepoImpl(
    private val api: PackagesApi,
    private val entityMapper: PackageEntityMapper,
    private val clientPackageMapper: ClientPackageMapper
) : PackagesRepo {

    /**
     * If the response has a null item list, this returns an empty list instead of failing.
     */
    override suspend fun getPackages() =
        api.getPackages().items?.map(entityMapper::map) ?: listOf()

    override suspend fun buyPackage(packageId: String) =
        api.buyPackage(ClientPackageRequest(packageId))
            .clientPackage
            .let(clientPackageMapper::map)

}
