package ru.belnolor.favorites.presentation.select

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.presentation.select.data.AddressSelectResultState
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectAddState
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectState

/**
 * The lookup under the pin, whether that spot may be chosen, the save progress, and the address
 * found (null while loading or after a failed lookup).
 */
data class FavoriteSelectViewPayload(
    val resultState: AddressSelectResultState,
    val selectState: FavoriteAddressSelectState,
    val addState: FavoriteAddressSelectAddState,
    val address: Address?,
)
