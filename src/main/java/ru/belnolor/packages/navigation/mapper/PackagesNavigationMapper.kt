package ru.belnolor.packages.navigation.mapper

import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams

class PackagesNavigationMapper {

    /**
     * The package is carried to the details screen as its serialized DTO.
     */
    fun toDetailsPath(packageEntity: PackageEntity): PackagesPath.Details {
        return PackagesPath.Details(PackageDetailsStartParams(packageEntity.packageDto))
    }

}
