/*
 * Lets the cars screens start the bonus flow from a Context.
 */
package ru.belnolor.cars.navigation.starter

import android.content.Context

interface BonusFromCarsStarter {
    fun start(context: Context)
}
