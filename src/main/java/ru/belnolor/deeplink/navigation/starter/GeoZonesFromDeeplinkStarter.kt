/*
 * Starts the geo zones screen from the caller's context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams

interface GeoZonesFromDeeplinkStarter {
    fun start(callerContext: Context, startParams: GeoZonesStartParams)
}
