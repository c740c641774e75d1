/*
 * State of the form task screen: whether it is loading, and the cells of the grid.
 */
package ru.belnolor.quiz.presentation.form_task.state

import ru.belnolor.quiz.presentation.form_task.data.FormUiData

data class QuizFormTaskViewState(
    val isLoading: Boolean,
    val forms: List<FormUiData>,
)
