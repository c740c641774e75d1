package ru.belnolor.challenge_shaker.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Состояние шейкера
 * @property icon иконка
 * @property prize приз, выданный пользователю
 * @property tip заголовок
 * @property uiBlockAction Действие пользователя
 */
data class ChallengeShakerStatus(
    val id: String,
    val state: ChallengeShakerState,
    val icon: ComponentIcon?,
    val prize: ShakerPrize?,
    val tip: String,
    val uiBlockAction: UiBlockAction?
)
