package ru.belnolor.quiz.domain.data.form_task

/** One form in the grid; correct when it is the form asked for. */
data class QuizFormTaskOption(
    val form: QuizFormType,
    val isCorrect: Boolean,
)
