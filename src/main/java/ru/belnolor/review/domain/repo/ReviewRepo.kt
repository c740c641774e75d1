package ru.belnolor.review.domain.repo

import ru.belnolor.review.domain.entity.ReviewCollectedData

interface ReviewRepo {

    suspend fun saveCollectedData(rentId: String, stage: String, data: ReviewCollectedData)

    /**
     * A null result means there is no collected data, and callers must handle it.
     */
    suspend fun loadCollectedData(): ReviewCollectedData?

    suspend fun submitCollectedData()
}
