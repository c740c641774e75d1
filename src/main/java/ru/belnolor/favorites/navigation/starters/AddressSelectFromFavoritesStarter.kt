package ru.belnolor.favorites.navigation.starters

import android.content.Context
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams

/**
 * Opens the map point picker for a favourite address; implemented by the app's routing.
 */
interface AddressSelectFromFavoritesStarter {
    fun start(context: Context, params: FavoriteAddressSelectStartParams)
}
