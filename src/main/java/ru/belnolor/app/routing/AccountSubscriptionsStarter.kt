/*
 * Opens the paid subscriptions screen for the deeplink feature by starting the subscriptions host
 * activity from the context the caller passes.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.account_subscriptions.ui.SubscriptionsHostActivity
import ru.belnolor.deeplink.navigation.starter.AccountSubscriptionsFromDeeplinkStarter

/**
 * Opens the paid subscriptions screen (deeplink "subscription").
 */
class AccountSubscriptionsStarter : AccountSubscriptionsFromDeeplinkStarter {

    override fun start(callerContext: Context) {
        callerContext.startActivity(SubscriptionsHostActivity.createIntent(callerContext))
    }
}
