/*
 * Converts address DTOs into domain objects, replacing missing text with empty strings so the
 * results never carry null labels.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.data.dto.EmptyFavoriteAddressDto
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.AddressTip
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.orZeroDouble

class AddressDtoMapperImpl(private val favoriteTypeMapper: FavoriteTypeMapper) :
    AddressDtoMapper {

    /**
     * Missing latitude or longitude each go through orZeroDouble before building the LatLon.
     */
    override fun toAddress(dto: AddressDto): Address {
        return Address(
            primary = dto.primary ?: "",
            secondary = dto.secondary ?: "",
            latLon = LatLon(
                dto.lat.orZeroDouble(),
                dto.lon.orZeroDouble()
            )
        )
    }

    /**
     * A missing type becomes an empty string, which FavoriteTypeMapper maps to OTHER.
     * alignedTariff is null when the DTO has no discount object.
     */
    override fun toEmptyAddressTip(dto: EmptyFavoriteAddressDto): AddressTip.Empty {
        return AddressTip.Empty(
            type = favoriteTypeMapper.toFavoriteType(dto.type ?: ""),
            alignedTariff = dto.favoriteAddressDiscount?.discountAmount
        )
    }
}
