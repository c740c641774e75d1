/*
 * Loads the rent rating screen content and sends a finished rating through FeedbackApi.
 * FeedbackRateRentDtoMapper turns the responses into screen or result models and builds the
 * outgoing request. The class keeps no state of its own, and each suspend method makes a single
 * API call.
 */
package ru.belnolor.feedback.data.interactor

import ru.belnolor.feedback.data.api.FeedbackApi
import ru.belnolor.feedback.data.mapper.FeedbackRateRentDtoMapper
import ru.belnolor.feedback.domain.entity.FeedbackRateRentScreenType
import ru.belnolor.feedback.domain.entity.FeedbackSendResult
import ru.belnolor.feedback.presentation.rent_rate.data.FeebackRateRentData

class FeedbackRateRentInteractor(
    private val feedbackApi: FeedbackApi,
    private val rateRentDtoMapper: FeedbackRateRentDtoMapper,
) {

    suspend fun getFeedbackRateRentData(rentId: String): FeebackRateRentData {
        // rentId.toInt() throws NumberFormatException for a non-numeric id such as "abc", so the
        // request is never made in that case.
        val response = feedbackApi.getFeedbackRateRent(rentId.toInt())
        return rateRentDtoMapper.mapFinishedResponse(response)
    }

    suspend fun sendFeedbackRateRent(
        rentId: String,
        rating: Int,
        selectedOptionIds: List<String>,
        commentText: String,
        source: FeedbackRateRentScreenType
    ): FeedbackSendResult {
        // The mapper converts rentId with toInt as well, so a non-numeric id fails here before
        // sendFeedbackRateRent is reached.
        val request = rateRentDtoMapper.createRequest(
            rentId = rentId,
            rating = rating,
            selectedOptionIds = selectedOptionIds,
            commentText = commentText,
            source = source
        )
        val response = feedbackApi.sendFeedbackRateRent(request)
        return rateRentDtoMapper.mapSendResult(response)
    }
}
