/*
 * Sealed set of three data-less singleton outcomes: Available, OutOfArea or Error.
 */
package ru.belnolor.favorites.domain.entity

sealed class FavoriteAddressSelectState {
    object Available : FavoriteAddressSelectState()
    object OutOfArea : FavoriteAddressSelectState()
    object Error : FavoriteAddressSelectState()
}
