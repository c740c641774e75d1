package ru.belnolor.favorites.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.favorites.R
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.util.android.extensions.replaceFragment

class FavoritesHostActivity : DeliHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on the first creation only; on a restore the existing host fragment is kept,
        // otherwise it is built from the launch params.
        if (savedInstanceState == null) {
            withParams<FavoriteStartParams> { params ->
                supportFragmentManager.replaceFragment(
                    R.id.h,
                    FavoritesHostFragment.newInstance(params)
                )
            }
        }
    }

    companion object {
        /**
         * The params stored here are the ones withParams reads back in onCreate.
         */
        fun createIntent(context: Context, params: FavoriteStartParams) =
            Intent(context, FavoritesHostActivity::class.java).putParams(params)
    }
}
