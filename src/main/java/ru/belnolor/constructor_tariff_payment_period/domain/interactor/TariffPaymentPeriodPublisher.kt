package ru.belnolor.constructor_tariff_payment_period.domain.interactor

interface TariffPaymentPeriodPublisher {
    /** [params] of the installment chosen, as the action carried them. */
    fun publish(params: String)
}
