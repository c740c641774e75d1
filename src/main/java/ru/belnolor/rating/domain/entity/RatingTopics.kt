/*
 * A titled list of topics; orEmpty turns null into a blank title and an empty list.
 */
package ru.belnolor.rating.domain.entity

internal data class RatingTopics(val title: String, val topics: List<Topic>) {

    data class Topic(val title: String, val description: String)

    companion object {
        fun orEmpty(topics: RatingTopics?) = topics ?: RatingTopics(title = "", topics = emptyList())
    }
}
