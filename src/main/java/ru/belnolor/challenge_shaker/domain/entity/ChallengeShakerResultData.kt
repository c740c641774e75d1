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
    val items: List<UiBlock>,
    val actionButtons: List<ActionButtonUiBlock>,
    val analyticsData: AnalyticsData?,
)
