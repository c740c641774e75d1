package ru.belnolor.settings.navigation.starter

import android.content.Context
import ru.belnolor.favorites.navigation.FavoriteStartParams

/**
 * Opens the favourite addresses from the profile.
 */
interface FavoritesFromProfileStarter {
    fun start(context: Context, params: FavoriteStartParams)
}
