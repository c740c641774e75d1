/*
 * Gson model for a rating that is still being calculated: it has only headers and levels, with no
 * score, widgets or lists.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName

data class ProfileRatingCalculatingDto(

    @SerializedName("headers")
    val headers: ProfileRatingHeadersDto?,

    @SerializedName("levels")
    val levels: List<ProfileRatingLevelDto>?,
) : ProfileRatingDto() {

    companion object
}
