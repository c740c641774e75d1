/*
 * Holds eight Int color values for the favorite controls' select, add and bubble states.
 */
package ru.belnolor.car.presentation.info.data

/**
 * Data class, so instances with the same eight values compare equal.
 */
data class FavoriteColors(
    val favoriteSelectBackground: Int,
    val favoriteSelectStroke: Int,
    val favoriteSelectText: Int,
    val favoriteAddBackground: Int,
    val favoriteAddStroke: Int,
    val favoriteAddText: Int,
    val favoriteAddIcon: Int,
    val favoriteBubbleText: Int
)
