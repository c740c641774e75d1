/*
 * Converts suggestion DTOs into AddressSuggestion and turns a suggestion into a FavoriteAddress
 * that has not been saved yet. Text fields default to empty strings and the favorite type goes
 * through FavoriteTypeMapper. Coordinates stay optional on the suggestion and are filled in only
 * when a favorite is built.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.orFalse

class SuggestionsEntityMapper(private val favoriteTypeMapper: FavoriteTypeMapper) {

    fun toAddressSuggestion(dto: AddressDto): AddressSuggestion {
        return AddressSuggestion(
            primary = dto.primary ?: "",
            secondary = dto.secondary ?: "",
            final = dto.finalFlag.orFalse(),
            latLon = if (dto.lat != null && dto.lon != null) LatLon(dto.lat, dto.lon) else null,
            data = AddressSuggestion.FavoriteData(
                id = dto.id ?: "",
                favoriteType = favoriteTypeMapper.toFavoriteType(dto.favoriteType ?: ""),
                label = dto.addressLabel ?: ""
            ),
            discountAmount = dto.favoriteAddressDiscount?.discountAmount
        )
    }

    /**
     * The id is left empty because the favorite has no id yet. A suggestion without coordinates
     * gets LatLon(0.0, 0.0).
     */
    fun toFavoriteAddress(suggestion: AddressSuggestion): FavoriteAddress {
        return FavoriteAddress(
            id = "",
            type = suggestion.data.favoriteType,
            label = suggestion.data.label,
            address = Address(
                primary = suggestion.primary,
                secondary = suggestion.secondary,
                latLon = suggestion.latLon ?: LatLon(
                    lat = 0.0,
                    lon = 0.0
                )
            ),
            discountAmount = suggestion.discountAmount
        )
    }

}
