/*
 * Describes a button: texts, style, icon, optional badge, the action to run, and its own analytics
 * list, separate from the action's.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class ButtonItemDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subTitle: String?,
    @SerializedName("style")
    val style: String?,
    @SerializedName("iconUrl")
    val iconUrl: IconUrl?,
    @SerializedName("action")
    val action: ActionDto?,
    @SerializedName("badge")
    val badge: TypedBubbleDto?,
    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>?,
) : TypedModuleDto() {
    /**
     * An empty companion lets extension functions be declared on ButtonItemDto.Companion.
     */
    companion object
}
