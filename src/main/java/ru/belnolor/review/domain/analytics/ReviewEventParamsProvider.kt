package ru.belnolor.review.domain.analytics

/** Parameters every review analytics event carries. */
interface ReviewEventParamsProvider {

    fun getParams(): Map<String, Any?>
}
