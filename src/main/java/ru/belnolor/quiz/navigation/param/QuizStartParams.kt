package ru.belnolor.quiz.navigation.param

import java.io.Serializable
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

/** How the quiz is entered: the error's dialog when there is one, else the quiz's description. */
data class QuizStartParams(
    val description: QuizDescription?,
    val error: QuizErrorDescription?,
) : Serializable
