/*
 * Turns a client package DTO from the server into the domain ClientPackage, mapping its nested
 * package through PackageEntityMapper and parsing its date strings.
 */
package ru.belnolor.packages.data.mapper

import java.util.Date

import ru.belnolor.packages.domain.dto.ClientPackageDto
import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.mapper.ClientPackageMapper
import ru.belnolor.packages.domain.mapper.PackageEntityMapper
import ru.belnolor.util.extensions.parseDate

class ClientPackageMapperImpl(
    private val packageEntityMapper: PackageEntityMapper,
) : ClientPackageMapper {

    /**
     * Returns null when the DTO has no nested package; a missing start or end date, or a null from
     * parseDate, becomes the current moment, so both dates can equal the mapping time.
     */
    override fun map(clientPackageDto: ClientPackageDto): ClientPackage? =
        clientPackageDto.packageDto?.let {
            ClientPackage(
                idPackage = packageEntityMapper.map(it),
                minutesTotal = clientPackageDto.minutesTotal,
                minutesLeft = clientPackageDto.minutesLeft,
                startDate = clientPackageDto.startDate?.parseDate() ?: Date(),
                endDate = clientPackageDto.endDate?.parseDate() ?: Date(),
                autoProlong = clientPackageDto.autoProlong,
                price = clientPackageDto.price
            )
        }
}
