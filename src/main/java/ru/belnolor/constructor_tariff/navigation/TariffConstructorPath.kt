package ru.belnolor.constructor_tariff.navigation

import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams

/** Where the tariff constructor leads: the tariff's payment periods. */
sealed class TariffConstructorPath {
    data class PaymentPeriod(val params: TariffPaymentPeriodStartParams) : TariffConstructorPath()
}
