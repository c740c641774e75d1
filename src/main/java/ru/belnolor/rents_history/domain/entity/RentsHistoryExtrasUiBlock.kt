/*
 * Wraps ride extras in one identified UiBlock; each Extra is plain data rather than a UiBlock.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.BadgeNotificationItem
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * Отображение полезной информации для поездки
 */
data class RentsHistoryExtrasUiBlock(
    override val id: String,
    val items: List<Extra>,
) : UiBlock(id) {
    /**
     * Badge and action may each be null.
     */
    data class Extra(
        val title: String,
        val badgeNotification: BadgeNotificationItem?,
        val action: UiBlockAction?
    )
}
