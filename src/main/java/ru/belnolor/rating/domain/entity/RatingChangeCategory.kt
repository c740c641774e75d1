package ru.belnolor.rating.domain.entity

/**
 * Deprecated. Items is List<*>, so T does not constrain its elements.
 */
@Deprecated("")
internal data class RatingChangeCategory<T>(
    val title: String,
    val items: List<*>
)
