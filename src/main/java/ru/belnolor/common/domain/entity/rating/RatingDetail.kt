/*
 * The kinds of detail a rating goal can list: done or not-done items, hints, texts, discounts,
 * icon rows, topics, progress steps and navigation actions.
 */
package ru.belnolor.common.domain.entity.rating

/**
 * One entry of a rating goal's details, in the order the server lists them.
 */
sealed class RatingDetail {
    data class Single(val isDone: Boolean, val title: String, val description: String) : RatingDetail()
    data class Hint(val text: String) : RatingDetail()
    data class Text(val text: String) : RatingDetail()
    data class Discount(val name: String, val value: String) : RatingDetail()
    data class SingleIcon(val title: String, val iconUrl: String) : RatingDetail()
    data class Topic(val title: String, val description: String) : RatingDetail()
    /**
     * progressPercent is a plain Int, and isProgressDone is stored apart from it.
     */
    data class Step(
        val label: String,
        val value: String,
        val progressPercent: Int,
        val isProgressDone: Boolean,
    ) : RatingDetail()
    /**
     * type names the screen to open, and UNKNOWN is one of the possible values.
     */
    data class Action(val type: RatingDestination, val title: String) : RatingDetail()
}
