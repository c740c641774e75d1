package ru.belnolor.packages.navigation.mapper

import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams

class PackagesNavigationMapper {

    /**
     * Only the package id is carried to the details screen.
     */
    fun toDetailsPath(packageEntity: PackageEntity): PackagesPath.Details {
        return PackagesPath.Details(PackageDetailsStartParams(packageEntity.id))
    }

}
