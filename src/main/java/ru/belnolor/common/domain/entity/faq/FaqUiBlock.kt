/*
 * FAQ block data with a style variant, title, items and an optional button; unlike the insurance
 * blocks, it passes no id to UiBlock.
 */
package ru.belnolor.common.domain.entity.faq

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class FaqUiBlock(
    val typeStyle: FaqTypeStyleBlock,
    val title: String,
    val items: List<FaqItem>,
    val button: ActionButtonUiBlock?
) : UiBlock()
