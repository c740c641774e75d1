/*
 * Describes the nested shape of the rating overview; every level is nullable, so an absent section
 * stays null instead of being filled in.
 */
package ru.belnolor.rating.data.dto

import ru.belnolor.network.entity.IconUrl

/**
 * Body of GET api/v1/profile/rating; [Overview.status] tells an "active" rating from a "pending" one.
 */
data class RatingResponseDto(val overview: Overview?) {

    data class Overview(
        val status: String?,
        val title: String?,
        val rating: Rate?,
        val achievements: Achievements?,
        val goals: Goals?,
        val topics: Topics?,
        val extraTopics: Topics?,
        val progressItems: List<ProgressItem>?,
    ) {
        /**
         * Holds the rating's position, numeric value and display text, each of them optional.
         */
        data class Rate(val position: Int?, val value: Float?, val text: String?)

        /**
         * RatingPlaceHolderDtoMapper turns a null placeholder into no placeholder and fills its
         * null texts with empty strings.
         */
        data class Placeholder(val iconUrl: IconUrl?, val title: String?, val subtitle: String?)

        data class Achievements(val placeholder: Placeholder?, val items: List<RatingAchievementDto>?)

        /**
         * Goals use the shared RatingGoalDto, written with its full name.
         */
        data class Goals(val placeholder: Placeholder?, val items: List<ru.belnolor.common.data.dto.rating.RatingGoalDto>?)

        /**
         * The same shape serves both topics and extraTopics.
         */
        data class Topics(val title: String?, val items: List<Topic>?) {
            data class Topic(val title: String?, val description: String?)
        }

        data class ProgressItem(
            val title: String?,
            val subtitle: String?,
            val current: Int?,
            val maximum: Int?,
            val hint: String?,
        )
    }
}
