/*
 * Turns a paid-zones status response into a PaidZonesStatus that holds an action only when the
 * status has a non-blank title or icon.
 */
package ru.belnolor.geo_zones.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.geo_zones.data.dto.PaidZonesStatusResponse
import ru.belnolor.geo_zones.domain.entity.PaidZonesStatus
import ru.belnolor.network.entity.toIconUrl

class PaidZonesStatusMapper(
    private val analyticsEventsMapper: AnalyticsEventsMapper
) {

    fun toPaidZonesStatus(response: PaidZonesStatusResponse) =
        runCatching {
            toStatus(response)
        }.getOrElse { error ->
            if (error !is DataFetchingException) throw error
            PaidZonesStatus(null)
        }

    private fun toStatus(response: PaidZonesStatusResponse) =
        response.status?.run {
            val title = title.orEmpty()
            val icon = iconUrl.toIconUrl()
            // No status, or a blank title and icon, means no action.
            if (title.isBlank() && icon.isBlank()) PaidZonesStatus(null)
            else PaidZonesStatus(
                PaidZonesStatus.Action(
                    text = title,
                    iconUrl = icon,
                    analyticsData = analyticsEventsMapper.toAnalyticsData(
                        singleEvents = events.requireNoNulls(),
                        paramsEvents = params.orEmpty()
                    )
                )
            )
        } ?: PaidZonesStatus(null)
}
