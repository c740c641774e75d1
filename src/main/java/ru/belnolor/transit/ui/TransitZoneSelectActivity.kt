/*
 * Hosts the transit zone screen. newIntent attaches the start params to an Intent for this
 * activity; onInitialCreate reads the same params type back with withParams and hands it to
 * TransitZoneSelectFragment.newInstance, whose fragment replaces the content of
 * fragment_container.
 */
package ru.belnolor.transit.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.transit.R
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams
import ru.belnolor.util.android.extensions.replaceFragment

class TransitZoneSelectActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<TransitZoneSelectStartParams> {
            supportFragmentManager.replaceFragment(
                containerId = R.id.fragment_container,
                fragment = TransitZoneSelectFragment.newInstance(params = it)
            )
        }
    }

    companion object {

        fun newIntent(context: Context, params: TransitZoneSelectStartParams): Intent {
            return Intent(context, TransitZoneSelectActivity::class.java).putParams(params)
        }
    }
}
