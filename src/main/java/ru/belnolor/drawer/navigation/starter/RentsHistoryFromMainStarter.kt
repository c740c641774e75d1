/*
 * Contract for opening the rides history from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface RentsHistoryFromMainStarter {
    fun startRides(context: Context)
}
