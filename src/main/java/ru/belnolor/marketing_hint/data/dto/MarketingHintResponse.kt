package ru.belnolor.marketing_hint.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.entity.IconUrl

/**
 * The active marketing hint; [dto] is null when there is none.
 */
class MarketingHintResponse : BaseResponse() {
    @SerializedName("data")
    val dto: MarketingHintDto? = null

    data class MarketingHintDto(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("iconUrl") val iconUrl: IconUrl?,
        @SerializedName("action") val action: ActionDto?,
        /** Analytics events sent with the action when the hint is opened. */
        @SerializedName("analyticsEventsWithParameters") val details: List<AnalyticsEventsWithParamsDto>?,
    )
}
