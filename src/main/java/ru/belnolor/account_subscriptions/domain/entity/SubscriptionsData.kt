/*
 * Domain data for the subscriptions screen, given as a list of pages. Each page carries its title,
 * icon, a selection flag, content blocks and buttons.
 */
package ru.belnolor.account_subscriptions.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * Данные для отображения на странице.
 */
data class SubscriptionsData(
    val items: List<Page>
) {

    data class Page(
        val title: String,
        val iconUrl: String,
        val isSelected: Boolean,
        val uiBlocks: List<UiBlock>,
        val buttons: List<ActionButtonUiBlock>
    )
}
