package ru.belnolor.common.domain.entity.delikit_optimized

/**
 * A tag of an optimized list item; colours are ARGB, the radius in dp.
 */
data class BadgeData(
    val text: String,
    val backgroundColor: Int,
    val borderRadius: Int,
    val borderColor: Int,
)
