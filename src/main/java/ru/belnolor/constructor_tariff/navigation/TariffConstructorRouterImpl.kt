/*
 * Turns tariff constructor navigation paths into screen changes: for a payment period path, the
 * builder creates a fragment from the path's params and the fragment host swaps it in.
 */
package ru.belnolor.constructor_tariff.navigation

import ru.belnolor.constructor_tariff.navigation.builder.TariffPaymentPeriodFromConstructorBuilder
import ru.belnolor.core.ui.FragmentHost

class TariffConstructorRouterImpl(
    private val fragmentHost: FragmentHost,
    private val paymentPeriodBuilder: TariffPaymentPeriodFromConstructorBuilder,
) : TariffConstructorRouter {

    override fun accept(path: TariffConstructorPath) {
        when (path) {
            is TariffConstructorPath.PaymentPeriod ->
                fragmentHost.replace(paymentPeriodBuilder.createFragment(path.params))
        }
    }

}
