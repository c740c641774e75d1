/*
 * Gson maps the JSON keys named in each SerializedName onto these fields. Every field and every
 * nested field is nullable, so any key the server leaves out stays null. isEmpty looks only at
 * progress and the two item lists. A body carrying just a title, buttons and a colour therefore
 * counts as empty, while a present progress makes it non-empty even when both lists are empty.
 */
package ru.belnolor.rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.network.entity.IconUrl
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDto

/**
 * The rating changes since the user last saw them: the progress to the next level, the widgets
 * and goals that changed.
 */
data class ProfileRatingChangesDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("buttons")
    val buttons: List<ButtonItemDto>?,
    @SerializedName("progress")
    val progress: ProgressDto?,
    @SerializedName("widgets")
    val widgets: WidgetsDto?,
    @SerializedName("goals")
    val goals: GoalsDto?,
    @SerializedName("gradientColor")
    val gradientColor: String?,
) {
    /**
     * This is the progress toward the next level; percent is an integer taken as sent, with no
     * bound applied here.
     */
    data class ProgressDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("iconUrl")
        val iconUrl: IconUrl?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("percent")
        val percent: Int?,
        @SerializedName("animation")
        val animation: String?,
    )

    /**
     * The widget items reuse the profile rating widget DTO.
     */
    data class WidgetsDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<ProfileRatingWidgetDto>?,
    )

    /**
     * Goals are checklist lines; isEmpty treats a null or empty items list as no goals.
     */
    data class GoalsDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<ProfileRatingCheckListItemDto>?,
    )

    /** No progress, no widget and no goal: nothing changed. */
    fun isEmpty(): Boolean = progress == null && widgets?.items.isNullOrEmpty() && goals?.items.isNullOrEmpty()
}
