package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.insurance.navigation.InsuranceStartParams

/** Opens the insurance options of the car, from the car card. */
interface InsuranceFromCarInfoStarter {
    fun start(context: Context, params: InsuranceStartParams)
}
