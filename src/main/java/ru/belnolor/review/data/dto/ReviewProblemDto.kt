/*
 * Gson model of one reportable problem whose fields are all nullable and default to null.
 * Analytics arrive in two forms, as plain event names and as events with parameters. The nested
 * Format groups the input settings, which are a type, a max, a url, a deep link, a placeholder and
 * an optional Icon.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.network.entity.IconUrl

data class ReviewProblemDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("analyticEvents") val analyticEvents: List<String>? = null,
    @SerializedName("format") val format: Format? = null,
    @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null,
) {
    companion object

    data class Format(
        @SerializedName("type") val type: String? = null,
        @SerializedName("max") val max: Int? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("deepLinkUrl") val deeplinkUrl: String? = null,
        @SerializedName("placeholder") val placeholder: String? = null,
        @SerializedName("icon") val icon: Icon? = null,
    ) {
        /**
         * Pairs an IconUrl with a position string, and both may be null.
         */
        data class Icon(
            @SerializedName("url") val url: IconUrl? = null,
            @SerializedName("position") val position: String? = null,
        ) {
            companion object
        }
    }
}
