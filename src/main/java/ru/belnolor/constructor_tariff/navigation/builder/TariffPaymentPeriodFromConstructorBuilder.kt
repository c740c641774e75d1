package ru.belnolor.constructor_tariff.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams

/** Builds the payment periods sheet the tariff constructor opens. */
interface TariffPaymentPeriodFromConstructorBuilder {
    fun createFragment(params: TariffPaymentPeriodStartParams): Fragment
}
