/*
 * Starts the quiz activity for the confirmation flow.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.quiz.navigation.param.QuizStartParams
import ru.belnolor.quiz.ui.QuizActivity
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

class QuizStarterImpl : QuizStarter {

    override fun start(context: Context, description: QuizDescription?, error: QuizErrorDescription?) {
        // Either description or error may be null; both are wrapped as they are into
        // QuizStartParams.
        context.startActivity(QuizActivity.createIntent(context, QuizStartParams(description, error)))
    }
}
