/*
 * Maps CarInfoStartParams to a fragment through CarInfoFragment.newInstance behind the
 * CarInfoFromCarsBuilder interface, forwarding the params without inspecting or changing them.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.cars.navigation.builder.CarInfoFromCarsBuilder

class CarInfoFragmentBuilder : CarInfoFromCarsBuilder {
  override fun createFragment(params: CarInfoStartParams): Fragment {
    return CarInfoFragment.newInstance(params)
  }
}
