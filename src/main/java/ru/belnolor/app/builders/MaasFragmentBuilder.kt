/*
 * Answers MaasFromCarsFragmentBuilder by handing the MaasStartParams unchanged to
 * MaasFragment.createFragment and returning the resulting fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.MaasFromCarsFragmentBuilder
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.maas.ui.MaasFragment

class MaasFragmentBuilder : MaasFromCarsFragmentBuilder {
  override fun createFragment(params: MaasStartParams): Fragment {
    return MaasFragment.createFragment(params)
  }
}
