/*
 * Immutable value grouping the UI blocks of a parking screen. The data class provides equality and
 * copy.
 */
package ru.belnolor.rent.domain.entity

import ru.belnolor.common.domain.entity.CardUiBlock
import ru.belnolor.common.domain.entity.TextInputUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * The address card is always required, while the level and place inputs may be null.
 */
data class ParkingData(
    val title: String,
    val address: CardUiBlock,
    val level: TextInputUiBlock?,
    val place: TextInputUiBlock?,
    val buttons: List<ActionButtonUiBlock>,
)
