/*
 * Gives callers of CarRideFromCarsBuilder a CarRideFragment from its no-argument createFragment
 * factory, with no params to forward.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.ui.ride.CarRideFragment
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder

class CarRideFragmentBuilder : CarRideFromCarsBuilder {

  override fun createFragment(): Fragment {
    return CarRideFragment.createFragment()
  }
}
