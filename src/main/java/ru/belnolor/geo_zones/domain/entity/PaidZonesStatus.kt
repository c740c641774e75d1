package ru.belnolor.geo_zones.domain.entity

import ru.belnolor.common.domain.entity.analytics.AnalyticsData

/**
 * A null action means there is nothing to show for paid zones.
 */
data class PaidZonesStatus(val action: Action?) {

    data class Action(
        val text: String,
        val iconUrl: String,
        val analyticsData: AnalyticsData,
    )
}
