package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.favorites.navigation.FavoriteStartParams

/** Adds the address of a tariff to the favourites, from the car card. */
interface FavoritesFromCarInfoStarter {
    fun start(context: Context, params: FavoriteStartParams)
}
