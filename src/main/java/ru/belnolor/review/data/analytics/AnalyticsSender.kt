package ru.belnolor.review.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.review.domain.entity.ReviewData

/**
 * Each call logs exactly one event of the inspection screen through analytics.
 */
internal class AnalyticsSender(
    private val analytics: Analytics,
    private val reviewEvents: ReviewEventsImpl
) {

    fun onOpenScreen() {
        analytics.logEvent(reviewEvents.openScreenEvent())
    }

    fun onDataLoaded(data: ReviewData?) {
        analytics.logEvent(reviewEvents.dataLoadedEvent(data))
    }

    fun onCancelDialogShown() {
        analytics.logEvent(reviewEvents.cancelDialogEvent())
    }
}
