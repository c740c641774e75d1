package ru.belnolor.challenge_shaker.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.analytics.AnalyticsData

/**
 * The draw screen: header, content blocks, buttons, and whether leaving it shows the nearest car.
 */
data class ChallengeShakerDrawData(
    val header: HeaderUiBlock?,
    val modules: List<UiBlock>,
    val buttons: List<ActionButtonUiBlock>,
    val shouldShowNearestCarOnExit: Boolean,
    val analyticsData: AnalyticsData?,
) {
    val blocks: List<UiBlock> get() = modules
    val actionButtons: List<ActionButtonUiBlock> get() = buttons
}
