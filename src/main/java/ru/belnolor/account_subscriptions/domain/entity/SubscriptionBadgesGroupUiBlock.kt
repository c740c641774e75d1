package ru.belnolor.account_subscriptions.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.OldBadgeData

/**
 * A row of badges on a subscription page.
 */
data class SubscriptionBadgesGroupUiBlock(
    val items: List<OldBadgeData>
) : UiBlock()
