package ru.belnolor.car.data.analytics

import android.content.Context
import android.os.BatteryManager

/** Reads the phone's battery charge, in percent, for the ride events. */
class BatteryService(private val context: Context) {

    fun level(): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
