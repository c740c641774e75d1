package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams

/**
 * Builds the rent feedback for CarsPath.Feedback.
 */
interface RentFeedbackFromCarsBuilder {
    fun createFragment(params: RentFeedbackStartParams): Fragment
}
