package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

/** FIXED shows the single ride at full width; SCROLLABLE puts the rides in a row that scrolls sideways. */
enum class RatingBadRideGroupMode {
    FIXED,
    SCROLLABLE
}
