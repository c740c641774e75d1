/*
 * Serves ReviewDamagesFragment through two interfaces, one from the review flow and one from car
 * rent, both routed to the same createFragment, which forwards ReviewDamagesStartParams unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.rent.builder.ReviewDamagesFromCarRentBuilder
import ru.belnolor.review.navigation.builder.ReviewDamagesFromReviewBuilder
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.ui.damages.ReviewDamagesFragment

class ReviewDamagesBuilder : ReviewDamagesFromReviewBuilder,
  ReviewDamagesFromCarRentBuilder {

  override fun createFragment(params: ReviewDamagesStartParams): Fragment {
    return ReviewDamagesFragment.createFragment(params)
  }
}
