package ru.belnolor.challenge_shaker.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.analytics.AnalyticsData

/**
 * One prize's details screen.
 */
data class ShakerPrizeDetailsData(
    val header: HeaderUiBlock?,
    val blocks: List<UiBlock>,
    val actionButtons: List<ActionButtonUiBlock>,
    val analyticsData: AnalyticsData?,
)
