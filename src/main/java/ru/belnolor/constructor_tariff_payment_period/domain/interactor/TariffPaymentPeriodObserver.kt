/*
 * Lets the constructor collect the installments chosen on the payment periods sheet.
 */
package ru.belnolor.constructor_tariff_payment_period.domain.interactor

import kotlinx.coroutines.flow.Flow

interface TariffPaymentPeriodObserver {
    fun observePaymentPeriod(): Flow<String>
}
