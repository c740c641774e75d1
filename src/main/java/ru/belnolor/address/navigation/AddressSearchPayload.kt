/*
 * Serializable extra context for an address search: either a fixed-tariff selection with tariff id
 * and title, or the choice of a favorite address of a given type.
 */
package ru.belnolor.address.navigation

import ru.belnolor.address.domain.entity.FavoriteType
import java.io.Serializable

sealed class AddressSearchPayload : Serializable {
    data class FixTariffSelect(
        val tariffId: String,
        val tariffTitle: String,
    ) : AddressSearchPayload()

    data class FavoriteAddressSelect(val type: FavoriteType) : AddressSearchPayload()
}
