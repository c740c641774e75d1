/*
 * Domain model for one UI block holding a list of rows. Each row has a title, an arrow flag, an
 * optional icon-and-text subtitle and an optional action.
 */
package ru.belnolor.account_subscriptions.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * Список действий.
 */
data class ActionsListItemUiBlock(
    val items: List<ActionListItem>
) : UiBlock() {

    data class ActionListItem(
        val isArrowHidden: Boolean,
        val title: String,
        val subtitle: Subtitle?,
        val action: UiBlockAction?
    )

    data class Subtitle(
        val icon: String,
        val text: String
    )
}
