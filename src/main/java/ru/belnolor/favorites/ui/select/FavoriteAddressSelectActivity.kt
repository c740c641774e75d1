/*
 * Hosts the favorite-address selection screen. createIntent packs FavoriteAddressSelectStartParams
 * into the Intent with putParams. onInitialCreate reads them back with withParams and places
 * FavoriteAddressSelectFragment, built from those params, into R.id.fragment_container.
 */
package ru.belnolor.favorites.ui.select

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.favorites.R
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams
import ru.belnolor.util.android.extensions.replaceFragment

internal class FavoriteAddressSelectActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The fragment is added in onInitialCreate rather than on every creation. It is built only
        // when withParams yields the start params stored by createIntent.
        withParams<FavoriteAddressSelectStartParams> {
            supportFragmentManager.replaceFragment(
                containerId = R.id.fragment_container,
                fragment = FavoriteAddressSelectFragment.newInstance(params = it)
            )
        }
    }

    companion object {

        /**
         * The params must go in through putParams so that withParams can read them in
         * onInitialCreate.
         */
        fun createIntent(context: Context, params: FavoriteAddressSelectStartParams): Intent {
            return Intent(context, FavoriteAddressSelectActivity::class.java).putParams(params)
        }
    }
}
