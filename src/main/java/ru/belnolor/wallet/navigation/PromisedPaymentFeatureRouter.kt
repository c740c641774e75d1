/*
 * Shows the promised-payment feature from the FragmentActivity that is passed in.
 */
package ru.belnolor.wallet.navigation

import androidx.fragment.app.FragmentActivity

interface PromisedPaymentFeatureRouter {
    fun showPromisedPayment(activity: FragmentActivity)
}
