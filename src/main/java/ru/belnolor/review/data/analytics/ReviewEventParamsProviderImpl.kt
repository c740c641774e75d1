package ru.belnolor.review.data.analytics

import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.review.domain.analytics.ReviewEventParamsProvider
import ru.belnolor.review.domain.extensions.inspectionStage

/** The current rent's id and review stage, read at each call. */
internal class ReviewEventParamsProviderImpl(
    private val rentObserver: RentObserver
) : ReviewEventParamsProvider {

    override fun getParams(): Map<String, Any?> = mapOf(
        "rent_id" to rentObserver.rent?.id,
        "stage" to rentObserver.rent.inspectionStage()
    )
}
