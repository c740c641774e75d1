package ru.belnolor.radar.presentation.setup

import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.util.data.LatLon

/**
 * Inputs of the setup screen: the settings being chosen, the map camera and pin ([target]), the
 * walking radius in metres and its pixels-per-metre scale, the parking zone and the progress
 * flags.
 */
internal data class RadarSetupViewPayload(
    val settings: RadarSettings?,
    val camera: CarsMapCamera?,
    val mapScale: Float,
    val radius: Double,
    val zone: GeoZone?,
    val inGeoZone: Boolean,
    val holdMoneyConfirmed: Boolean,
    val startProgress: Boolean,
    val bookingProgress: Boolean,
    val rootViewHeight: Int,
    val target: LatLon?,
)
