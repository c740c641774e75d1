/*
 * Running tally of the form task: answers given, errors made, and the time.
 */
package ru.belnolor.quiz.presentation.form_task.state

data class QuizFormTaskViewPayload(
    val answered: Int,
    val errors: Int,
    val time: Long,
)
