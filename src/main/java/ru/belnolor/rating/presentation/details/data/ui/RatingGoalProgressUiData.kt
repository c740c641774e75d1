package ru.belnolor.rating.presentation.details.data.ui

/** How far a goal is done, as the step progress draws it. */
data class RatingGoalProgressUiData(
    val type: RatingStepProgressType,
    val fillPercent: Int
)
