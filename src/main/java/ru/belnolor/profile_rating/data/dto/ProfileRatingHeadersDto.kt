/*
 * Gson model of the rating header in two forms. The default form has only a title, while the
 * current form has a title, a subtitle and a badge. All fields are nullable.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class ProfileRatingHeadersDto(

    @SerializedName("default")
    val default: DefaultDto?,

    @SerializedName("current")
    val current: CurrentDto?,
) {

    data class DefaultDto(

        @SerializedName(value = "title")
        val title: String?
    )

    data class CurrentDto(

        @SerializedName(value = "title")
        val title: String?,

        @SerializedName(value = "subtitle")
        val subtitle: String?,

        @SerializedName("badge")
        val badge: BadgeDto?,
    )

    /**
     * The badge background colour arrives as a raw string, and this model neither parses nor
     * checks it.
     */
    data class BadgeDto(

        @SerializedName("iconUrl")
        val iconUrl: IconUrl?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("backgroundColor")
        val backgroundColor: String?,
    )
}
