package ru.belnolor.constructor_tariff_payment_period.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** The payment periods of a tariff, as the constructor's total link carries them. */
data class TariffPaymentPeriodStartParams(val serializedField: SerializedField) : Serializable
