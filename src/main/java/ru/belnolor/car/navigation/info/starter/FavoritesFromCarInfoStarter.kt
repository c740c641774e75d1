package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.favorites.navigation.FavoriteStartParams

/**
 * Opens the favourite addresses from the car card, to add the destination there.
 */
interface FavoritesFromCarInfoStarter {
    fun start(context: Context, params: FavoriteStartParams)
}
