/*
 * State of the number task screen: a loading flag, the answer-row items, and the number grid
 * cells.
 */
package ru.belnolor.quiz.presentation.number_task.state

import ru.belnolor.quiz.presentation.number_task.data.NumberCorrectAnswerUiData
import ru.belnolor.quiz.presentation.number_task.data.NumberUiData

data class QuizNumberTaskViewState(
    val isLoading: Boolean,
    val correctAnswers: List<NumberCorrectAnswerUiData>,
    val uiNumbers: List<NumberUiData>,
)
