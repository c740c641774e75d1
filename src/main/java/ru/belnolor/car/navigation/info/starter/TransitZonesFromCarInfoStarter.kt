package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams

/** Opens the transit zones of a tariff, from the car card. */
interface TransitZonesFromCarInfoStarter {
    fun startTransitZones(context: Context, params: TransitZoneSelectStartParams)
}
