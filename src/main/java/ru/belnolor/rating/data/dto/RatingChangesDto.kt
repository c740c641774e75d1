package ru.belnolor.rating.data.dto

import ru.belnolor.common.data.dto.rating.RatingActionDto
import ru.belnolor.common.data.dto.rating.RatingGoalDto

/** The rating changes not yet shown to the user: achievements removed and received. */
data class RatingChangesDto(
    val title: String?,
    val subtitle: String?,
    val actionConfirm: RatingActionDto?,
    val actionDetails: RatingActionDto?,
    val removedAchievements: Category<RemovedAchievement>?,
    val receivedAchievements: Category<RatingAchievementDto>?,
) {
    data class Category<T>(val title: String?, val items: List<T>?)

    data class RemovedAchievement(val title: String?, val goal: RatingGoalDto?)
}
