/*
 * UI block pairing a title with a mark value that may be absent.
 */
package ru.belnolor.feedback_rate.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

data class RateUiBlock(
    val title: String,
    val markValue: Int?
) : UiBlock()
