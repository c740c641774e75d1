/*
 * Connects the domain interactor to the network API and hands each response to the mapper. It
 * holds no state, and exceptions from the suspending API calls reach the caller unchanged.
 */
package ru.belnolor.rent_feedback.data.interactor

import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rent_feedback.data.api.RentFeedbackApi
import ru.belnolor.rent_feedback.data.mapper.RentFeedbackDataDtoMapper
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackSendResult
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor

internal class RentFeedbackInteractorImpl(
    private val api: RentFeedbackApi,
    private val dtoMapper: RentFeedbackDataDtoMapper,
) : RentFeedbackInteractor {
    /**
     * Yields null when the response carries no dialog.
     */
    override suspend fun requestFeedback(
        rentId: String,
    ): SerializedField? =
        api.getFeedbackDialog(rentId).let { resp ->
            dtoMapper.toSerializedField(resp)
        }

    override suspend fun sendFeedback(
        rentId: String,
        collectedData: RentFeedbackCollectedData,
    ): RentFeedbackSendResult =
        api.sendCanceledFeedback(dtoMapper.toMultipartBody(rentId, collectedData)).let { resp ->
            dtoMapper.toSendResult(resp)
        }
}
