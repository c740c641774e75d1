package ru.belnolor.challenge_shaker.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.analytics.AnalyticsData

/**
 * The draw result screen; items may hold timer blocks that count down to their end.
 */
data class ChallengeShakerResultData(
    val header: HeaderUiBlock?,
    val modules: List<UiBlock>,
    val buttons: List<ActionButtonUiBlock>,
    val analyticsData: AnalyticsData?,
    val items: List<UiBlock> = modules,
) {
    val blocks: List<UiBlock> get() = items
    val actionButtons: List<ActionButtonUiBlock> get() = buttons
}
