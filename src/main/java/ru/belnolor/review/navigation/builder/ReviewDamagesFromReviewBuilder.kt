package ru.belnolor.review.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams

/** Builds the list of known and new damages shown over the inspection. */
interface ReviewDamagesFromReviewBuilder {
    fun createFragment(params: ReviewDamagesStartParams): Fragment
}
