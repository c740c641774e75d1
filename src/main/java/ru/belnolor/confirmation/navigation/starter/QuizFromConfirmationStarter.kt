package ru.belnolor.confirmation.navigation.starter

import android.content.Context
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

/** Opens the quiz the booking needs: with the error's dialog first, or straight at the quiz. */
interface QuizFromConfirmationStarter {
    fun start(context: Context, description: QuizDescription?, error: QuizErrorDescription?)
}
