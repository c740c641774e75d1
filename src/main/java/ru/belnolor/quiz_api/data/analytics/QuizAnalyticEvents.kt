package ru.belnolor.quiz_api.data.analytics

import ru.belnolor.analytics.AnalyticEvent

interface QuizAnalyticEvents {

    /** The user declined the required quiz. */
    fun getCancelEvent(): AnalyticEvent
}
