/*
 * Serializable start params of the form task: the quiz, held in timer, and the kind of form asked
 * for.
 */
package ru.belnolor.quiz.navigation.param

import java.io.Serializable
import ru.belnolor.quiz.domain.data.form_task.QuizFormType
import ru.belnolor.quiz_api.domain.entity.QuizDescription

data class QuizFormTaskStartParams(
    val timer: QuizDescription,
    val formQuizType: QuizFormType,
) : Serializable
