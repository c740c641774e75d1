/*
 * Lets the cars screens open the rides history from a Context.
 */
package ru.belnolor.cars.navigation.starter

import android.content.Context

interface RentsHistoryFromCarsStarter {
    fun startRides(context: Context)
}
