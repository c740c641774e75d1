package ru.belnolor.rating.domain.entity

/**
 * Deprecated. T is the type of items, a list of the category's entries.
 */
@Deprecated("")
internal data class RatingChangeCategory<T>(
    val title: String,
    val items: T
)
