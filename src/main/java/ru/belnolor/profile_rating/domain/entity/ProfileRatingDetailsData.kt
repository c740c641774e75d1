package ru.belnolor.profile_rating.domain.entity

/**
 * The rating details as loaded, whatever their state; [ProfileRatingEmptyDetails] when the server
 * sent a state this app doesn't know.
 */
data class ProfileRatingDetailsData(
    val details: ProfileRatingDetails
)
