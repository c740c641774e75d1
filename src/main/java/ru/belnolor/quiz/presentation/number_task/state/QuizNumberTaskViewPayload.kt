/*
 * Progress of the number task: whether input is on, the grid, the answer row, mistakes, attempts,
 * and a time in milliseconds.
 */
package ru.belnolor.quiz.presentation.number_task.state

data class QuizNumberTaskViewPayload(
    val isEnabled: Boolean,
    val numbers: List<Pair<Int, Int>>,
    val answers: List<Pair<Int, Boolean>>,
    val mistakes: Int,
    val attempts: Int,
    val timeMs: Long,
)
