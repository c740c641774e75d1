package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.review.navigation.params.ReviewStartParams

/**
 * Builds the pre-ride inspection for RentPath.Review.
 */
interface CarReviewFromCarsBuilder {
    fun createFragment(params: ReviewStartParams): Fragment
}
