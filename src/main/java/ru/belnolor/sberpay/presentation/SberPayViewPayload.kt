/*
 * Holds optional SberPay parameters for the view, null by default.
 */
package ru.belnolor.sberpay.presentation

import ru.belnolor.sberpay.domain.entity.SberPayParams

data class SberPayViewPayload(
    val sberPayParams: SberPayParams? = null
)
