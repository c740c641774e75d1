/*
 * Two data-less singleton states in a sealed set, so checks with when need no else branch.
 */
package ru.belnolor.favorites.domain.entity

sealed class FavoriteAddressSelectAddState {
    object Progress : FavoriteAddressSelectAddState()
    object Done : FavoriteAddressSelectAddState()
}
