/*
 * Gson model of a badge group. As a TypedModuleDto subtype, it also inherits the nullable id.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A group of tappable badges; "alignment" is "vertical" or horizontal otherwise.
 */
data class BadgesItemDto(
    @SerializedName("title") val title: String?,
    @SerializedName("alignment") val alignment: String?,
    @SerializedName("items") val items: List<BadgeItemDto>?,
) : TypedModuleDto() {
    /**
     * Every field is nullable. The analytics list is read from the JSON key
     * analyticsEventsWithParameters, not from the property name.
     */
    data class BadgeItemDto(
        @SerializedName("title") val title: String?,
        @SerializedName("arrowColor") val arrowColor: String?,
        @SerializedName("action") val action: ActionDto?,
        @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>?,
    )
}
