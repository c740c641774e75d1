/*
 * Implements the favorites flow's address-select starter by launching the favorite address
 * selection activity, passing the caller's start params to the intent that activity builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams
import ru.belnolor.favorites.navigation.starters.AddressSelectFromFavoritesStarter
import ru.belnolor.favorites.ui.select.FavoriteAddressSelectActivity

class AddressSelectStarter : AddressSelectFromFavoritesStarter {

    override fun start(context: Context, params: FavoriteAddressSelectStartParams) {
        context.startActivity(FavoriteAddressSelectActivity.createIntent(context, params))
    }
}
