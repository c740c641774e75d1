/*
 * Describes the pending rating state: Gson fills the headers and a pending block that lists
 * conditions, each with a current and max count and a color string.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName

data class ProfileRatingPendingDto(
    @SerializedName(value = "headers")
    val headers: ProfileRatingHeadersDto?,
    @SerializedName(value = "pending")
    val pending: PendingDto?,
) : ProfileRatingDto() {

    data class PendingDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("conditions")
        val conditions: List<ConditionDto>?
    ) {

        /**
         * current and max are stored apart, and no ratio or bound is computed here.
         */
        data class ConditionDto(
            @SerializedName("title")
            val title: String?,
            @SerializedName("current")
            val current: Int?,
            @SerializedName("max")
            val max: Int?,
            @SerializedName("color")
            val color: String?
        )
    }

    companion object
}
