/*
 * Converts a server PackageDto into a display-ready PackageEntity: nullable text becomes empty
 * strings, money amounts are formatted through formatCost, and the whole DTO is kept as Gson JSON.
 */
package ru.belnolor.packages.data.mapper

import com.google.gson.Gson

import ru.belnolor.common.data.extensions.formatCost
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.packages.domain.dto.PackageDto
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.domain.mapper.PackageEntityMapper

class PackageEntityMapperImpl(
    private val gson: Gson,
) : PackageEntityMapper {

    override fun map(packageDto: PackageDto): PackageEntity =
        PackageEntity(
            idPackage = packageDto.id,
            name = packageDto.name.orEmpty(),
            description = packageDto.description.orEmpty(),
            durationDays = packageDto.durationDays,
            minutesLimit = packageDto.minutesLimit,
            isUnlimited = packageDto.isUnlimited,
            price = packageDto.price?.formatCost().orEmpty(),
            discountPrice = packageDto.discountPrice?.formatCost().orEmpty(),
            fullPrice = packageDto.fullPrice?.formatCost().orEmpty(),
            sortOrder = packageDto.sortOrder,
            monthlyPrice = packageDto.monthlyPrice?.formatCost().orEmpty(),
            monthlyDiscountPrice = packageDto.monthlyDiscountPrice?.formatCost().orEmpty(),
            colorHex = packageDto.colorHex.orEmpty(),
            packageDto = SerializedField(gson.toJson(packageDto), PackageDto::class.java)
        )
}
