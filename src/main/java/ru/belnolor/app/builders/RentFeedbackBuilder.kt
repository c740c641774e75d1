/*
 * Answers RentFeedbackFromCarsBuilder by forwarding the RentFeedbackStartParams unchanged to
 * RentFeedbackFragment.createFragment and returning the fragment it builds.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.RentFeedbackFromCarsBuilder
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import ru.belnolor.rent_feedback.ui.RentFeedbackFragment

class RentFeedbackBuilder : RentFeedbackFromCarsBuilder {
  override fun createFragment(params: RentFeedbackStartParams): Fragment {
    return RentFeedbackFragment.createFragment(params)
  }
}
