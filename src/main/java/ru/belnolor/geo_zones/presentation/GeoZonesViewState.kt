package ru.belnolor.geo_zones.presentation

import ru.belnolor.geo_zones.domain.entity.GeoZone

/**
 * The paid zones to draw (null until loaded) and the pin whose hint is open.
 */
internal data class GeoZonesViewState(
    val title: String,
    val zone: GeoZone? = null,
    val selectedPinId: String? = null,
)
