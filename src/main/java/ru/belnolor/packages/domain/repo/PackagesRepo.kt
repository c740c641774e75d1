/*
 * Data source for the packages on sale and for buying one by id; a purchase may return null.
 */
package ru.belnolor.packages.domain.repo

import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.entity.PackageEntity

interface PackagesRepo {
    suspend fun getPackages(): List<PackageEntity>
    suspend fun buyPackage(packageId: String): ClientPackage?
}
