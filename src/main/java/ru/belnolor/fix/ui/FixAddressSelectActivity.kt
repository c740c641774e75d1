/*
 * Hosts the fixed-price address screen. The intent carries the start params, and on the first
 * creation the activity reads them back and puts the fragment built from them into its container.
 */
package ru.belnolor.fix.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.fix.R
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.util.android.extensions.replaceFragment

class FixAddressSelectActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<FixAddressSelectStartParams> {
            supportFragmentManager.replaceFragment(
                containerId = R.id.fragment_container,
                fragment = FixAddressSelectFragment.newInstance(params = it)
            )
        }
    }

    companion object {

        /**
         * Pairs with withParams in onInitialCreate: the params put into the intent here are the
         * ones the fragment receives.
         */
        fun createIntent(context: Context, params: FixAddressSelectStartParams): Intent {
            return Intent(context, FixAddressSelectActivity::class.java).putParams(params)
        }
    }
}
