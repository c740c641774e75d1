/*
 * Maps address DTOs to the domain: a full AddressDto to Address, and an empty favorite DTO to an
 * empty address tip.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.data.dto.EmptyFavoriteAddressDto
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.AddressTip

interface AddressDtoMapper {
    fun toAddress(dto: AddressDto): Address

    fun toEmptyAddressTip(dto: EmptyFavoriteAddressDto): AddressTip.Empty
}
