/*
 * Implements CarReviewFromCarsBuilder by calling ReviewFragment.create, rather than a
 * createFragment or newInstance factory, with the ReviewStartParams passed through unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.CarReviewFromCarsBuilder
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.review.ui.review.ReviewFragment

class ReviewFragmentBuilder : CarReviewFromCarsBuilder {
  override fun createFragment(params: ReviewStartParams): Fragment {
    return ReviewFragment.create(params)
  }
}
