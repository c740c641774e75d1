/*
 * Describes a title row with subtitles, an icon, extra titles, an arrow color, an action,
 * analytics events and an optional badge. The badge has its own color, action and arrow visibility
 * settings.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class TitleItemDto(
    @SerializedName("title") var title: String?,
    @SerializedName("subtitle") var subTitle: String?,
    @SerializedName("iconUrl") var iconUrl: IconUrl?,
    @SerializedName("additionalTitle") var additionalTitle: String?,
    @SerializedName("additionalSubtitle") var additionalSubtitle: String?,
    @SerializedName("arrowColor") var arrowColor: String?,
    @SerializedName("action") var action: ActionDto?,
    @SerializedName("analyticsEventsWithParameters") var analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>?,
    @SerializedName("badge") var badge: BadgeDto?,
) : TypedModuleDto() {
    data class BadgeDto(
        @SerializedName("title") var title: String?,
        @SerializedName("backgroundColor") var backgroundColor: String?,
        @SerializedName("action") var action: ActionDto?,
        @SerializedName("arrow") var arrow: ArrowDto?,
    ) {
        data class ArrowDto(
            @SerializedName("isVisible") var isVisible: Boolean?,
            @SerializedName("color") var color: String?,
        )
    }

    /**
     * The empty companion lets extension functions be called as TitleItemDto.foo().
     */
    companion object
}
