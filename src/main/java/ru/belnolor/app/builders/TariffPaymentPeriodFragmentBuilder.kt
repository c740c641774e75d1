/*
 * Implements the tariff constructor's TariffPaymentPeriodFromConstructorBuilder, turning
 * TariffPaymentPeriodStartParams into a TariffPaymentPeriodFragment through its createFragment
 * factory and changing nothing in the params on the way.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.constructor_tariff.navigation.builder.TariffPaymentPeriodFromConstructorBuilder
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams
import ru.belnolor.constructor_tariff_payment_period.ui.TariffPaymentPeriodFragment

class TariffPaymentPeriodFragmentBuilder : TariffPaymentPeriodFromConstructorBuilder {

  override fun createFragment(params: TariffPaymentPeriodStartParams): Fragment {
    return TariffPaymentPeriodFragment.createFragment(params)
  }
}
