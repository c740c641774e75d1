/*
 * Answers CarsFragmentFromMainBuilder with CarsFragment.newInstance, which takes no arguments, so
 * nothing here varies between calls.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.ui.CarsFragment
import ru.belnolor.main.navigation.builder.CarsFragmentFromMainBuilder

class CarsFragmentBuilder : CarsFragmentFromMainBuilder {

  override fun createFragment(): Fragment {
    return CarsFragment.newInstance()
  }
}
