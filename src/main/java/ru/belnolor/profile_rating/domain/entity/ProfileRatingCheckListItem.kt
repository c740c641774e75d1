/*
 * One goal line: a title and whether it is checked.
 */
package ru.belnolor.profile_rating.domain.entity

data class ProfileRatingCheckListItem(
    val title: String,
    val isChecked: Boolean
)
