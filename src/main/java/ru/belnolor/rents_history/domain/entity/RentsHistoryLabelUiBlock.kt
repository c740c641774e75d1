package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

/**
 * Тайтл над блоком поездки
 */
data class RentsHistoryLabelUiBlock(
    val title: String,
    val iconUrl: String
) : UiBlock()
