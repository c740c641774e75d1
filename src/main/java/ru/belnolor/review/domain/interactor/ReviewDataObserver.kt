/*
 * Exposes collected review data both as a Flow to watch and as a current value.
 */
package ru.belnolor.review.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.review.domain.entity.ReviewCollectedData

interface ReviewDataObserver {

    val collectedDataFlow: Flow<ReviewCollectedData>

    val collectedData: ReviewCollectedData
}
