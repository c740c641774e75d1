/*
 * Declares an empty internal class with no fields or members.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

internal class RatingLevelData
