/*
 * The Gson shape of the paid-zones status answer: the common response fields plus an optional
 * status. The status holds a title, an icon, analytics events and their params.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.entity.IconUrl

/**
 * status defaults to null, so a missing status key leaves it null.
 */
class PaidZonesStatusResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("status")
    val status: StatusDto? = null

    data class StatusDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("iconUrl")
        val iconUrl: IconUrl?,
        @SerializedName("events")
        val events: List<String?>,
        @SerializedName("params")
        val params: List<AnalyticsEventsWithParamsDto>?,
    )
}
