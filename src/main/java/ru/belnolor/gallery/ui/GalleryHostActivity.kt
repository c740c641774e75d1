/*
 * Hosts the gallery screen. On initial creation, it reads GalleryStartParams and puts a
 * GalleryHostFragment with those params, as a bundle, into the fragment container, replacing any
 * fragment of that class. createIntent builds an intent for this activity with the params
 * attached, so callers can start it.
 */
package ru.belnolor.gallery.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.gallery.R
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

class GalleryHostActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()

        withParams { params: GalleryStartParams ->
            supportFragmentManager.replaceFragmentOfClass(
                R.id.fragment_container,
                GalleryHostFragment::class,
                params.paramsToBundle(),
            )
        }
    }

    companion object {

        fun createIntent(context: Context, params: GalleryStartParams): Intent {
            val intent = Intent(context, GalleryHostActivity::class.java)
            return intent.putParams(params)
        }
    }
}
