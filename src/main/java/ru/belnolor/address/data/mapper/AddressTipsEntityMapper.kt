/*
 * Builds address tips from DTOs. Empty favorites are handed to AddressDtoMapper. Filled tips are
 * assembled here from the DTO's fields, with the favorite type going through FavoriteTypeMapper
 * and the address through AddressDtoMapper.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.data.dto.EmptyFavoriteAddressDto
import ru.belnolor.address.domain.entity.AddressTip

class AddressTipsEntityMapper(
    private val dtoMapper: AddressDtoMapper,
    private val favoriteTypeMapper: FavoriteTypeMapper,
) {
    fun toEmptyAddressTip(dto: EmptyFavoriteAddressDto): AddressTip.Empty = dtoMapper.toEmptyAddressTip(dto)

    /**
     * A null id, label or favorite type becomes an empty string; alignedTariff is null when the
     * DTO has no favorite address discount.
     */
    fun toAddressTip(dto: AddressDto): AddressTip = AddressTip.Filled(
        id = dto.id ?: "",
        type = favoriteTypeMapper.toFavoriteType(dto.favoriteType ?: ""),
        label = dto.addressLabel ?: "",
        address = dtoMapper.toAddress(dto),
        alignedTariff = dto.favoriteAddressDiscount?.discountAmount,
    )
}
