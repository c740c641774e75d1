package ru.belnolor.car.navigation.rent.builder

import androidx.fragment.app.Fragment
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams

/** Builds the screen of the car's known damages, shown inside the rent card. */
interface ReviewDamagesFromCarRentBuilder {
    fun createFragment(params: ReviewDamagesStartParams): Fragment
}
