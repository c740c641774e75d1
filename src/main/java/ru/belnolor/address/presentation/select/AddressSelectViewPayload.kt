package ru.belnolor.address.presentation.select

import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType

import kotlinx.coroutines.Job
import ru.belnolor.address.presentation.select.data.AddressSelectMapState

/**
 * mapIdleDelayer may be null; zones holds each loaded zone type (null: none there).
 */
data class AddressSelectViewPayload(
    val mapState: AddressSelectMapState,
    val mapIdleDelayer: Job?,
    val zones: Map<GeoZoneType, GeoZone?>,
    val projectionContainsUserLocation: Boolean
)
