/*
 * Builds geo zone analytics events, either a default one or one from given parameters.
 */
package ru.belnolor.geo_zones.domain.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams

interface GeoZonesEvents {

    fun defaultEvent(): AnalyticEvent

    fun eventWithParams(event: AnalyticsEventsWithParams): AnalyticEvent
}
