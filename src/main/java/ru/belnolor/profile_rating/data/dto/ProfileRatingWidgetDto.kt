/*
 * Holds one rating widget entry as Gson reads it, with every field nullable.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * The JSON key identifier fills the property id, and steps arrives as a string, not a number.
 */
data class ProfileRatingWidgetDto(
    @SerializedName(value = "identifier")
    val id: String?,
    @SerializedName(value = "iconUrl")
    val iconUrl: IconUrl?,
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "subtitle")
    val subtitle: String?,
    @SerializedName(value = "backgroundColor")
    val backgroundColor: String?,
    @SerializedName(value = "steps")
    val steps: String?,
    @SerializedName(value = "badgeIconUrl")
    val badgeIconUrl: IconUrl?
)
