package ru.belnolor.favorites.navigation

import java.io.Serializable

/**
 * Opens the favourites flow; [source] names the screen it was opened from.
 */
data class FavoriteStartParams(
    val flowType: FavoriteFlowType,
    val positionSource: String = "",
    val analyticsSectionKey: String = positionSource,
) : Serializable {
    val source: String get() = analyticsSectionKey
}
