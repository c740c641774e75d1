/*
 * List row with a goal title, its progress data, and the source Goal as payload.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingGoalUiData(
    val title: String,
    val progressUiData: RatingGoalProgressUiData,
    val payload: Goal
) : UiData
