package ru.belnolor.rating.navigation.params

/**
 * Where a rating widget was opened from.
 */
enum class RatingWidgetSource {
    Rating,
    Deeplink,
    Other
}
