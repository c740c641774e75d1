/*
 * Implements the car flow's TariffConstructorFromCarFragmentBuilder by handing
 * TariffConstructorStartParams unchanged to TariffConstructorFragment.createFragment and returning
 * that fragment as a plain Fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.info.builder.TariffConstructorFromCarFragmentBuilder
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.constructor_tariff.ui.TariffConstructorFragment

class TariffConstructorFragmentBuilder : TariffConstructorFromCarFragmentBuilder {

  override fun createFragment(params: TariffConstructorStartParams): Fragment {
    return TariffConstructorFragment.createFragment(params)
  }
}
