/*
 * Holds one profile rating level as Gson reads it: each JSON key maps to the property of the same
 * name, and the range and widget blocks nest as their own types.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName

data class ProfileRatingLevelDto(
    @SerializedName(value = "id")
    val id: String?,
    @SerializedName(value = "status")
    val status: String?,
    @SerializedName(value = "range")
    val range: RangeDto?,
    @SerializedName(value = "percent")
    val percent: Int?,
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "subtitle")
    val subtitle: String?,
    @SerializedName(value = "backgroundColor")
    val backgroundColor: String?,
    @SerializedName(value = "widgets")
    val widgets: AvailableWidgetsDto?
) {

    /**
     * Bounds are kept as sent, and nothing here ties from to to or to percent.
     */
    data class RangeDto(
        @SerializedName(value = "from")
        val from: Int?,
        @SerializedName(value = "to")
        val to: Int?
    )

    data class AvailableWidgetsDto(
        @SerializedName(value = "title")
        val title: String?,
        @SerializedName(value = "items")
        val items: List<String>?
    )
}
