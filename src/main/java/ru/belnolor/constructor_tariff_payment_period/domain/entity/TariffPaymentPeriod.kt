package ru.belnolor.constructor_tariff_payment_period.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

/** The payment periods of a tariff: the header, the period modules and an optional hint. */
data class TariffPaymentPeriod(
    val header: HeaderUiBlock,
    val isLoading: Boolean,
    val modules: List<UiBlock>,
    val hint: Hint?,
) {
    data class Hint(val title: String, val iconUrl: String, val action: UiBlockAction?)
}
