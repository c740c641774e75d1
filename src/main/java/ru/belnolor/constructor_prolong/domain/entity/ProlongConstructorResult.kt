package ru.belnolor.constructor_prolong.domain.entity

import ru.belnolor.constructor.domain.entity.ConstructorResult

/** The prolongation tariff chosen, with the confirmation data to confirm it with. */
data class ProlongConstructorResult(
    val tariffId: String,
    val confirmation: String?,
) : ConstructorResult
