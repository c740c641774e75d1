/*
 * Takes the caller's Context and the zones start parameters, so the cars screens can open that
 * screen.
 */
package ru.belnolor.cars.navigation.starter

import android.content.Context
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams

/**
 * Opens the paid zones screen.
 */
interface GeoZonesFromCarsStarter {
    fun start(callerContext: Context, startParams: GeoZonesStartParams)
}
