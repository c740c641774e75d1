/*
 * Pairs an icon URL with an action that may be null.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class ProfileRatingAbout(
    val iconUrl: String,
    val action: UiBlockAction?
)
