/*
 * Launches the favorites host activity and forwards the caller's start params into the intent that
 * the activity builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.favorites.ui.FavoritesHostActivity

class FavoritesStarterImpl : FavoritesStarter {

    override fun start(context: Context, params: FavoriteStartParams) {
        context.startActivity(FavoritesHostActivity.createIntent(context, params))
    }

}
