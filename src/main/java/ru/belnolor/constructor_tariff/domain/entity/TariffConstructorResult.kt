package ru.belnolor.constructor_tariff.domain.entity

import ru.belnolor.constructor.domain.entity.ConstructorResult

/** The tariff built in the car card's constructor: its id, the payment form's confirmation data and the insurances chosen. */
data class TariffConstructorResult(
    val tariffId: String,
    val formPayment: String?,
    val insurances: List<String>,
) : ConstructorResult
