/*
 * Answers CarPreviewFromCarsBuilder requests by passing the CarPreviewStartParams unchanged to
 * CarPreviewFragment.createFragment and returning its result as a plain Fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.car.ui.preview.CarPreviewFragment
import ru.belnolor.cars.navigation.builder.CarPreviewFromCarsBuilder

class CarPreviewFragmentBuilder : CarPreviewFromCarsBuilder {

  override fun createFragment(params: CarPreviewStartParams): Fragment {
    return CarPreviewFragment.createFragment(params)
  }
}
