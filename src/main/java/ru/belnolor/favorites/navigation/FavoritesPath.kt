/*
 * Navigation targets for the favorites coordinator: Exit and RootList carry nothing, the two
 * search paths carry search params, and AddressSelect carries the favorite select params.
 */
package ru.belnolor.favorites.navigation

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams

sealed class FavoritesPath {
    object Exit : FavoritesPath()
    object RootList : FavoritesPath()
    data class RootAddress(val params: AddressSearchStartParams) : FavoritesPath()
    data class AddressSearch(val params: AddressSearchStartParams) : FavoritesPath()
    data class AddressSelect(val params: FavoriteAddressSelectStartParams) : FavoritesPath()
}
