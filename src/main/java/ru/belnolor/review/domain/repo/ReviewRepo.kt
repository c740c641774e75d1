package ru.belnolor.review.domain.repo

import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewData

interface ReviewRepo {

    suspend fun saveCollectedData(rentId: String, rentStage: String, collectedData: ReviewCollectedData)

    /**
     * Tells the server the car is taken after the review.
     */
    suspend fun loadCollectedData()

    suspend fun submitCollectedData(rentStage: String): ReviewData
}
