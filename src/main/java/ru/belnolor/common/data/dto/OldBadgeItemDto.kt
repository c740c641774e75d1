/*
 * Deprecated Gson model of a badge with a title, an arrow color string, an action and analytics
 * events, typed as a TypedModuleDto subtype.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

@Deprecated("use BadgeItemDto")
data class OldBadgeItemDto(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("arrowColor")
    val arrowColor: String? = null,

    @SerializedName("action")
    val action: ActionDto? = null,

    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null

) : TypedModuleDto() {

    companion object
}
