/*
 * Gives callers of CarBookFromCarsBuilder a CarBookFragment from its no-argument createFragment
 * factory, so there is nothing to configure per call.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.ui.book.CarBookFragment
import ru.belnolor.cars.navigation.builder.CarBookFromCarsBuilder

class CarBookFragmentBuilder : CarBookFromCarsBuilder {

  override fun createFragment(): Fragment {
    return CarBookFragment.createFragment()
  }
}
