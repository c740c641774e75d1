/*
 * Sends one news-section analytics event per sender instance, turning a screen state into empty,
 * error or success and building the event through NewsEvents.
 */
package ru.belnolor.news.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.news.data.analytics.NewsEvents.NewsSection
import ru.belnolor.news.data.analytics.NewsEvents.NewsState

internal class NewsAnalyticsSender(
    private val analytics: Analytics,
    private val events: NewsEvents
) {

    private var sent: Boolean = false

    fun trackSection(section: NewsSection, screenState: ScreenState<Int>) {
        if (sent) return // отправлять событие только 1 раз
        // Any other state gives null, sends nothing and leaves sent false, so a later Data or
        // Error call still reports. For example, Data(0) gives EMPTY and Data(3) gives SUCCESS.
        val newsState = when (screenState) {
            is ScreenState.Data -> {
                val count = screenState.data
                if (count == 0) NewsState.EMPTY else NewsState.SUCCESS
            }
            is ScreenState.Error -> NewsState.ERROR
            else -> null
        }
        if (newsState != null) {
            analytics.logEvent(events.buildAnalyticEvent(section, newsState))
            sent = true
        }
    }
}
