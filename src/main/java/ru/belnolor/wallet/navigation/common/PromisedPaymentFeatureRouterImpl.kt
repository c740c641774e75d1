/*
 * Opens the promised payment flow by adding its host fragment over the activity's whole content
 * area.
 */
package ru.belnolor.wallet.navigation.common

import androidx.fragment.app.FragmentActivity
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.wallet.navigation.PromisedPaymentFeatureRouter
import ru.belnolor.wallet.ui.promised_payment.PromisedPaymentHostFragment

internal class PromisedPaymentFeatureRouterImpl : PromisedPaymentFeatureRouter {

    override fun showPromisedPayment(activity: FragmentActivity) {
        // Uses android.R.id.content, so the fragment goes over the current screen rather than into
        // a feature container.
        activity.supportFragmentManager.addFragment(
            containerId = android.R.id.content,
            fragment = PromisedPaymentHostFragment.createFragment()
        )
    }

}
