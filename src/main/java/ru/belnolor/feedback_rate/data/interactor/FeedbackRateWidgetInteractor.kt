/*
 * Reports to the server whether the user rated the app after a rent; the response is dropped.
 */
package ru.belnolor.feedback_rate.data.interactor

import ru.belnolor.feedback_rate.data.api.FeedbackRateWidgetApi

class FeedbackRateWidgetInteractor(private val api: FeedbackRateWidgetApi) {

    suspend fun sendAppRated(rentId: String, isRated: Boolean) {
        api.sendAppRated(rentId, isRated)
    }
}
