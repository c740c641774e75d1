package ru.belnolor.car.navigation.info.starter

import android.content.Context

/** Opens the minute and ride packages, from the car card. */
interface PackagesFromCarInfoStarter {
    fun start(context: Context)
}
