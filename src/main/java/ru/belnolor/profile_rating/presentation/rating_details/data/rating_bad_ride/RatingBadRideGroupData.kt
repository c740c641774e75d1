/*
 * Bundles a list of bad-ride items with one shared group mode.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

data class RatingBadRideGroupData(val uiItems: List<RatingBadRideUiData>, val mode: RatingBadRideGroupMode)
