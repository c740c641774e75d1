package ru.belnolor.review.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.review.domain.analytics.ReviewEventParamsProvider
import ru.belnolor.review.domain.entity.ReviewData

/**
 * Events of the inspection screen; each carries the current rent id and review stage.
 */
internal class ReviewEventsImpl(
    private val paramsProvider: ReviewEventParamsProvider
) {

    companion object Name {
        // events
        const val REVIEW_OPEN = "e_review_open"
        const val REVIEW_DATA_LOADED = "e_review_data_loaded"
        const val REVIEW_CANCEL_DIALOG = "e_review_cancel_dialog"

        // params
        const val KNOWN_DAMAGES = "known_damages"
        const val CATEGORIES = "categories"
    }

    fun openScreenEvent() = AnalyticEvent(REVIEW_OPEN, paramsProvider.getParams())

    /** Null data means the problems could not be loaded: both counts are then absent. */
    fun dataLoadedEvent(data: ReviewData?) = AnalyticEvent(
        REVIEW_DATA_LOADED,
        paramsProvider.getParams() + mapOf(
            KNOWN_DAMAGES to data?.knownDamages?.size,
            CATEGORIES to data?.categories?.size,
        )
    )

    fun cancelDialogEvent() = AnalyticEvent(REVIEW_CANCEL_DIALOG, paramsProvider.getParams())
}
