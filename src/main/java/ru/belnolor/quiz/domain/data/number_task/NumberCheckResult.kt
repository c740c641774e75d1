package ru.belnolor.quiz.domain.data.number_task

/**
 * The answers after an accepted tap: each target number with whether it was found.
 */
data class NumberCheckResult(
    val answers: List<Pair<Int, Boolean>>,
    val isCompleted: Boolean,
)
