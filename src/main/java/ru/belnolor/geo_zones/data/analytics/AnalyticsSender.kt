/*
 * Sends geo zone analytics through Analytics. GeoZonesEvents turns the domain data into events.
 */
package ru.belnolor.geo_zones.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.geo_zones.domain.analytics.GeoZonesEvents
import ru.belnolor.geo_zones.domain.entity.GeoZonePin
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams

internal class AnalyticsSender(
    private val analytics: Analytics,
    private val events: GeoZonesEvents
) {

    fun sendPinEvents(pin: GeoZonePin) {
        // Logs one event for each entry on the pin, in list order. An empty list logs nothing.
        pin.analyticsEventsWithParameters.forEach { eventWithParams ->
            analytics.logEvent(events.eventWithParams(eventWithParams))
        }
    }

    fun sendPaidZonesEvent(type: GeoZonesStartParams.Type) {
        // Only the PaidZones and PaidZone types produce the default event. Every other type is
        // ignored.
        when (type) {
            is GeoZonesStartParams.Type.PaidZones,
            is GeoZonesStartParams.Type.PaidZone -> {
                analytics.logEvent(events.defaultEvent())
            }
            else -> Unit
        }
    }
}
