package ru.belnolor.favorites.domain.entity

import ru.belnolor.address.domain.entity.FavoriteAddress

/**
 * A change to the user's favourite addresses.
 */
sealed class AddressEvent {
    data class Add(val address: FavoriteAddress) : AddressEvent()
}
