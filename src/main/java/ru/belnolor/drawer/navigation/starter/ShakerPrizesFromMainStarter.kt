/*
 * Contract for opening the shaker prizes screen from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface ShakerPrizesFromMainStarter {
    fun startShakerPrizes(context: Context)
}
