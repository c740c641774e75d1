package ru.belnolor.rating.presentation.details.data.ui

/** How a step's progress is drawn: reached within a goal, reached within an achievement, or not reached. */
enum class RatingStepProgressType { GOAL, ACHIEVEMENT, NOT_DONE }
