/*
 * Implements PoiDetailsFromCarsFragmentBuilder by passing the PoiDetailsStartParams straight to
 * PoiDetailsFragment.newInstance and returning whatever fragment it creates.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.PoiDetailsFromCarsFragmentBuilder
import ru.belnolor.poi.navigation.PoiDetailsStartParams
import ru.belnolor.poi.ui.PoiDetailsFragment

class PoiDetailsFragmentBuilder : PoiDetailsFromCarsFragmentBuilder {
  override fun createFragment(params: PoiDetailsStartParams): Fragment {
    return PoiDetailsFragment.newInstance(params)
  }
}
