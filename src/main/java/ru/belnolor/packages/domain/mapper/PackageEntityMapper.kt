/*
 * Turns a package DTO into the display-ready entity; never returns null.
 */
package ru.belnolor.packages.domain.mapper

import ru.belnolor.packages.domain.dto.PackageDto
import ru.belnolor.packages.domain.entity.PackageEntity

interface PackageEntityMapper {
    fun map(packageDto: PackageDto): PackageEntity
}
