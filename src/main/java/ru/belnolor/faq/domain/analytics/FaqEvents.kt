/*
 * Builds the analytics event for an opened FAQ article from the article's title.
 */
package ru.belnolor.faq.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface FaqEvents {
    fun trackArticleOpened(articleTitle: String): AnalyticEvent
}
