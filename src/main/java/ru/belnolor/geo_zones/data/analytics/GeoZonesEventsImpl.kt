/*
 * Builds AnalyticEvent objects for geo zones. The default event has a fixed name, and events with
 * parameters copy their name from the domain object.
 */
package ru.belnolor.geo_zones.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams
import ru.belnolor.geo_zones.domain.analytics.GeoZonesEvents

internal class GeoZonesEventsImpl : GeoZonesEvents {

    private companion object {
        const val ANALYTIC_EVENT_S_PAID_AREAS = "s_paid_areas"
    }

    override fun defaultEvent() = AnalyticEvent(
        ANALYTIC_EVENT_S_PAID_AREAS,
    )

    override fun eventWithParams(event: AnalyticsEventsWithParams) = AnalyticEvent(
        event.name,
        event.params.mapKeys { it.key.toString() }
    )
}
