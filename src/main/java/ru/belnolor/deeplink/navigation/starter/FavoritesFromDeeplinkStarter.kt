/*
 * Starts the favorites screen from the caller's context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.favorites.navigation.FavoriteStartParams

interface FavoritesFromDeeplinkStarter {
    fun start(callerContext: Context, startParams: FavoriteStartParams)
}
