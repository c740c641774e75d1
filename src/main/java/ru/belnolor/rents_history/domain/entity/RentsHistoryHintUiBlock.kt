package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * Отображение быстрого доступа к важной информации.
 */
data class RentsHistoryHintUiBlock(
    override val id: String,
    val title: String,
    val iconUrl: String,
    val action: UiBlockAction?
) : UiBlock(id = id)
