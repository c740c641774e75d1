/*
 * Gson model of a list item's left part: a title, paddings and a subtitle that may carry text, an
 * icon and badges.
 */
package ru.belnolor.common.data.dto.delikit_optimized.components.list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.data.dto.delikit_optimized.components.icon.IconDto

data class ListItemLeftConfigurationDto(
    @SerializedName("title") val title: String?,
    @SerializedName("leftPadding") val leftPadding: Int?,
    @SerializedName("rightPadding") val rightPadding: Int?,
    @SerializedName("subtitle") val subtitle: Subtitle?,
) {
    /**
     * The text, icon and badge group are independent of each other, and each may be null.
     */
    data class Subtitle(
        @SerializedName("text") val text: String?,
        @SerializedName("icon") val icon: IconDto?,
        @SerializedName("badgeGroup") val badgeGroup: BadgeGroup?,
    )

    /**
     * Wraps the badge list in its own JSON object under the key badges.
     */
    data class BadgeGroup(
        @SerializedName("badges") val badges: List<BadgeDto>?,
    )
}
