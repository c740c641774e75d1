/*
 * Builds the analytics event sent when an FAQ article is opened, carrying the article title as its
 * only parameter.
 */
package ru.belnolor.faq.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.faq.domain.analytics.FaqEvents

class FaqEventsImpl : FaqEvents {

    private companion object {}
    override fun trackArticleOpened(articleTitle: String) =
            AnalyticEvent("e_support_faq_article",
                    mapOf("faq_article" to articleTitle))
}
