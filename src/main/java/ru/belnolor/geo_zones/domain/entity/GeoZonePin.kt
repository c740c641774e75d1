/*
 * Describes one map pin by identifier, position, title, colour and icon strings, and hint blocks,
 * with optional properties and analytics events.
 */
package ru.belnolor.geo_zones.domain.entity

import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams
import ru.belnolor.util.data.LatLon

data class GeoZonePin(
    val id: String,
    val position: LatLon,
    val title: String,
    val color: String,
    val iconUrl: String,
    val hintBlocks: List<Any>,
    val properties: GeoZonePinProperties? = null,
    val analyticsEventsWithParameters: List<AnalyticsEventsWithParams> = listOf()
)
