/*
 * Builds a new analytics event named quiz_cancel on each call to getCancelEvent.
 */
package ru.belnolor.quiz.domain.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.quiz_api.data.analytics.QuizAnalyticEvents

class QuizAnalyticEventsImpl : QuizAnalyticEvents {

    override fun getCancelEvent() = AnalyticEvent(name = "quiz_cancel")
}
