package ru.belnolor.debt.presentation.parts.data

import ru.belnolor.common.domain.entity.UiBlockAction

/** A click on one part's pay button. */
data class PayPartsClickDataPayload(
    val paymentPartId: String,
    val action: UiBlockAction,
)
