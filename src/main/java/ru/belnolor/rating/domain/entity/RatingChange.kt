/*
 * Deprecated record of one rating change, with optional confirm and detail actions and optional
 * categories of removed and received achievements, each a titled list.
 */
package ru.belnolor.rating.domain.entity

import ru.belnolor.common.domain.entity.rating.RatingDetail
import ru.belnolor.core.navigation.SerializedField

@Deprecated("")
internal data class RatingChange(
    val title: String,
    val subtitle: String,
    val actionConfirm: RatingDetail.Action?,
    val actionDetails: RatingDetail.Action?,
    val removedAchievements: RatingChangeCategory<List<RemovedAchievement>>?,
    val receivedAchievements: RatingChangeCategory<List<Achievement>>?,
    val navigationPayload: SerializedField
)
