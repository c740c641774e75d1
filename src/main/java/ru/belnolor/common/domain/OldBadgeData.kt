package ru.belnolor.common.domain

/**
 * A legacy badge: text on a coloured background; colours are ARGB ints.
 */
data class OldBadgeData(
    val id: String,
    val styleRes: Int?,
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val contentColor: Int? = null,
    val iconColor: Int? = null,
)
