package ru.belnolor.radar.navigation.starter

import android.content.Context

/**
 * Opens the trips history from the radar.
 */
interface RentsHistoryFromRadarStarter {

    fun startRides(context: Context)
}
