/*
 * Gson model of a fully calculated profile rating: the score, headers, levels, widgets,
 * recommendations and a list of rides. Every field is nullable, so a missing JSON key leaves null
 * instead of failing the parse.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDto

/**
 * Extends ProfileRatingDto, so the about block, the faq block and the error payload fields all
 * come from the base type.
 */
data class ProfileRatingCalculatedDto(

    @SerializedName("rating")
    val rating: Int?,

    @SerializedName("headers")
    val headers: ProfileRatingHeadersDto?,

    @SerializedName("levels")
    val levels: List<ProfileRatingLevelDto>?,

    @SerializedName("widgets")
    val widgets: List<ProfileRatingWidgetDto>?,

    @SerializedName("recommendations")
    val recommendations: RecommendationListDto?,

    @SerializedName("rents")
    val badRides: BadRideListDto?,
) : ProfileRatingDto() {

    /**
     * Read from the JSON key "rents" through the badRides property. Each item has its own title,
     * subtitle, icon and action.
     */
    data class BadRideListDto(

        @SerializedName("title")
        val title: String?,

        @SerializedName("items")
        val items: List<BadRideDto>?,
    )

    data class BadRideDto(

        @SerializedName("title")
        val title: String?,

        @SerializedName("subtitle")
        val subtitle: String?,

        @SerializedName("iconUrl")
        val iconUrl: IconUrl?,

        @SerializedName("action")
        val action: ActionDto?,
    )

    data class RecommendationListDto(

        @SerializedName("title")
        val title: String?,

        @SerializedName("items")
        val items: List<RecommendationDto>?,
    )

    /**
     * Unlike BadRideDto, a recommendation has no action, only a title and an icon.
     */
    data class RecommendationDto(

        @SerializedName("title")
        val title: String?,

        @SerializedName("iconUrl")
        val iconUrl: IconUrl?
    )

    companion object
}
