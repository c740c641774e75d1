/*
 * Holds the news sections and result states and turns a pair of them into an analytics event.
 */
package ru.belnolor.news.data.analytics

import ru.belnolor.analytics.AnalyticEvent

internal class NewsEvents {

    internal enum class NewsSection(val value: String) {
        MAIN("main"),
        FAVORITE("favorite")
    }

    internal enum class NewsState(val value: String) {
        EMPTY("empty"),
        ERROR("error"),
        SUCCESS("success")
    }

    /**
     * Uses each enum's value string, so MAIN with ERROR gives an event whose section is "main" and
     * whose state is "error".
     */
    fun buildAnalyticEvent(section: NewsSection, state: NewsState): AnalyticEvent {
        return AnalyticEvent(
            NAME,
            mapOf(
                PARAM_SECTION to section.value,
                PARAM_STATE to state.value
            )
        )
    }

    private companion object {
        private const val NAME = "s_news"
        private const val PARAM_SECTION = "section"
        private const val PARAM_STATE = "state"
    }
}
