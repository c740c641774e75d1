package ru.belnolor.quiz.navigation.param

import java.io.Serializable
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

/** The dialog the quiz starts with, and the quiz its "next" button opens. */
data class QuizDialogStartParams(
    val dialog: QuizErrorDescription,
    val description: QuizDescription?,
) : Serializable
