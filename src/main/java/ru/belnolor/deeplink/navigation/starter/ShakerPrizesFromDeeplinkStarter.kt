/*
 * Starts the shaker prizes screen from the caller's context.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface ShakerPrizesFromDeeplinkStarter {
    fun startShakerPrizes(callerContext: Context)
}
