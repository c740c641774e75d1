/*
 * Contract for fetching a rent's feedback payload, which may be null, and for sending the answers
 * collected for that rent, returning a send result.
 */
package ru.belnolor.rent_feedback.domain.interactor

import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackSendResult

interface RentFeedbackInteractor {

    suspend fun requestFeedback(rentId: String): SerializedField?

    suspend fun sendFeedback(rentId: String, collectedData: RentFeedbackCollectedData): RentFeedbackSendResult

}
