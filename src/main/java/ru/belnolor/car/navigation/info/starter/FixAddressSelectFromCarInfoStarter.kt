package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams

/** Opens the destination pick of a fixed-price tariff, from the car card. */
interface FixAddressSelectFromCarInfoStarter {
    fun start(context: Context, params: FixAddressSelectStartParams)
}
