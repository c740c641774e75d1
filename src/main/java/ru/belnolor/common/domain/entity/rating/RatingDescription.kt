/*
 * A rating goal's extra description, which is either a from-to range or a titled topic.
 */
package ru.belnolor.common.domain.entity.rating

sealed class RatingDescription {
    data class Range(val title: String, val from: String, val to: String) : RatingDescription()
    data class Topic(val title: String, val description: String) : RatingDescription()
}
