package ru.belnolor.debt.presentation.parts.data

import ru.belnolor.common.domain.entity.UiBlockAction

/** A click on the button that pays the whole debt. */
data class PayFullClickDataPayload(
    val actionId: String,
    val action: UiBlockAction?,
)
