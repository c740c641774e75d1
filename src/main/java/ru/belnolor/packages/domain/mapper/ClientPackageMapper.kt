/*
 * Turns a bought-package DTO into the entity, or returns null when it can't.
 */
package ru.belnolor.packages.domain.mapper

import ru.belnolor.packages.domain.dto.ClientPackageDto
import ru.belnolor.packages.domain.entity.ClientPackage

interface ClientPackageMapper {
    fun map(clientPackageDto: ClientPackageDto): ClientPackage?
}
