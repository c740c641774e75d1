package ru.belnolor.rent_feedback.domain.interactor

import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData

interface RentFeedbackInteractor {

    /**
     * Both calls suspend, so callers must run them from a coroutine.
     */
    suspend fun getCollectedData(rentId: String): RentFeedbackCollectedData

    suspend fun sendRentFeedback(rentId: String, collectedData: RentFeedbackCollectedData)

}
