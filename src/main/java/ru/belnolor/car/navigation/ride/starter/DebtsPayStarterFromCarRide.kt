package ru.belnolor.car.navigation.ride.starter

import android.content.Context
import ru.belnolor.debt.navigation.DebtsStartParams

/** Starts paying the rent's debts from the ride. */
interface DebtsPayStarterFromCarRide {
    fun start(context: Context, debtsStartParams: DebtsStartParams)
}
