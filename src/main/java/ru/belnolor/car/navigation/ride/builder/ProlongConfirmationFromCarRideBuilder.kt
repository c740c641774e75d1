package ru.belnolor.car.navigation.ride.builder

import androidx.fragment.app.Fragment
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams

/** Creates the confirmation of the chosen ride prolongation. */
interface ProlongConfirmationFromCarRideBuilder {
    fun createFragment(params: ProlongConfirmationStartParams): Fragment
}
