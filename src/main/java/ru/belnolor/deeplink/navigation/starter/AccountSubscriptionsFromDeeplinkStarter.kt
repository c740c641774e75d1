/*
 * Starts the account subscriptions screen from the caller's context, for a deeplink.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface AccountSubscriptionsFromDeeplinkStarter {
    fun start(callerContext: Context)
}
