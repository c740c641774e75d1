/*
 * Models one action button as a UiBlock keyed by id.
 */
package ru.belnolor.common.domain.entity.action_button

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * Only id and title are required; the rest default to empty text, null, DAY_PRIMARY style and
 * enabled.
 */
data class ActionButtonUiBlock(
    override val id: String,
    val title: String,
    val subTitle: String = "",
    val iconUrl: String = "",
    val style: ActionButtonUiBlockStyle = ActionButtonUiBlockStyle.DAY_PRIMARY,
    val action: UiBlockAction? = null,
    val bubble: ActionButtonUiBlockBubble? = null,
    val isEnable: Boolean = true,
) : UiBlock(id)
