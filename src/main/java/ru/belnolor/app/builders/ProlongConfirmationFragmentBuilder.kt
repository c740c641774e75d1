/*
 * Implements the car-ride flow's ProlongConfirmationFromCarRideBuilder, turning
 * ProlongConfirmationStartParams into a ProlongConfirmationFragment through its createFragment
 * factory, with the params forwarded unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.ride.builder.ProlongConfirmationFromCarRideBuilder
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.confirmation_prolong.ui.ProlongConfirmationFragment

class ProlongConfirmationFragmentBuilder : ProlongConfirmationFromCarRideBuilder {

  override fun createFragment(params: ProlongConfirmationStartParams): Fragment {
    return ProlongConfirmationFragment.createFragment(params)
  }
}
