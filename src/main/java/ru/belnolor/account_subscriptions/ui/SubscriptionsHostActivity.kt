/*
 * Hosts the subscriptions flow by placing the subscriptions root fragment into the activity's
 * fragment container on initial creation.
 */
package ru.belnolor.account_subscriptions.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.ui.root.SubscriptionsRootFragment
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.util.android.extensions.replaceFragment

internal class SubscriptionsHostActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()

        supportFragmentManager.replaceFragment(
            R.id.fragment_container,
            SubscriptionsRootFragment.createFragment()
        )
    }

    companion object {
        /**
         * The intent carries no extras, so callers need only a context to open this screen.
         */
        fun createIntent(context: Context) =
            Intent(context, SubscriptionsHostActivity::class.java)
    }
}
