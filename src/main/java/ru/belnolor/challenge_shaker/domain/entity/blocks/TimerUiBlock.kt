/*
 * Holds a timer block's data for the shaker screen, pairing a discount and code with a deadline
 * Date and its description.
 */
package ru.belnolor.challenge_shaker.domain.entity.blocks

import java.util.Date

import ru.belnolor.common.domain.entity.Background
import ru.belnolor.common.domain.entity.UiBlock

internal data class TimerUiBlock(
    override val id: String,
    val disclaimer: String,
    val discount: String,
    val deadline: Date,
    val deadlineDescription: String,
    val imageUrl: String,
    val background: Background,
    val code: String
) : UiBlock(id)
