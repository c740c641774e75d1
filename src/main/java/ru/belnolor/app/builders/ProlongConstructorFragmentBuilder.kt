/*
 * Implements the car-ride flow's ProlongConstructorFromCarRideBuilder by passing
 * ProlongConstructorStartParams unchanged to ProlongConstructorFragment.createFragment and
 * returning its result.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.ride.builder.ProlongConstructorFromCarRideBuilder
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.constructor_prolong.ui.ProlongConstructorFragment

class ProlongConstructorFragmentBuilder : ProlongConstructorFromCarRideBuilder {

  override fun createFragment(params: ProlongConstructorStartParams): Fragment {
    return ProlongConstructorFragment.createFragment(params)
  }
}
