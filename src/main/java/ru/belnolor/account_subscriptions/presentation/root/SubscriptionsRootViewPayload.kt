/*
 * Model state behind the subscriptions root screen: loaded data state, selected tab index, the id
 * of any action in progress, and refresh, reselection and lock flags.
 */
package ru.belnolor.account_subscriptions.presentation.root

import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.common.domain.ScreenState

data class SubscriptionsRootViewPayload(
    val screenState: ScreenState<SubscriptionsData>,
    val positionSelectedTab: Int,
    val processingActionId: String?,
    val isRefreshingDataScreen: Boolean,
    val isNeedRefreshingDataScreen: Boolean,
    val isReselectedDefaultTab: Boolean,
    val isScreenLocked: Boolean,
)
