/*
 * Destinations of quiz navigation: one type per screen carrying its start params, and Finish,
 * which QuizRouter handles by finishing the host activity.
 */
package ru.belnolor.quiz.navigation

import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.quiz.navigation.param.QuizFormTaskStartParams
import ru.belnolor.quiz.navigation.param.QuizNumberTaskStartParams

sealed class QuizPath {
    data class QuizDialog(val params: QuizDialogStartParams) : QuizPath()
    data class QuizDescription(val params: QuizDescriptionStartParams) : QuizPath()
    data class QuizNumberTask(val params: QuizNumberTaskStartParams) : QuizPath()
    data class QuizFormTask(val params: QuizFormTaskStartParams) : QuizPath()
    object Finish : QuizPath()
}
