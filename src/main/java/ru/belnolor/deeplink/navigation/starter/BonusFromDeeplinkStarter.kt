/*
 * Starts the bonus screen, or its activation screen, from a context.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface BonusFromDeeplinkStarter {
    fun start(context: Context)

    fun startActivate(context: Context)
}
