package ru.belnolor.car.navigation.rent.starter

import android.content.Context

/** Opens the report of a problem with the car, from the rent card. */
interface ProblemsFromCarRentStarter {
    fun start(context: Context)
}
