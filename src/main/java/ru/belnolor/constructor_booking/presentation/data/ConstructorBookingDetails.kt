package ru.belnolor.constructor_booking.presentation.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/** The sheet's parts: its header (none before loading), its blocks and its footer buttons. */
data class ConstructorBookingDetails(
    val header: HeaderUiBlock?,
    val content: List<UiBlock>,
    val footer: List<ActionButtonUiBlock>,
)
