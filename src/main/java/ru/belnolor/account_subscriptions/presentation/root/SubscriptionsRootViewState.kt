/*
 * Rendered state of the subscriptions root screen: page header, list items, buttons, and loading
 * and lock flags.
 */
package ru.belnolor.account_subscriptions.presentation.root

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.util.android.utils.recycler.UiData

data class SubscriptionsRootViewState(
    val pageHeaderData: PageHeaderData,
    val uiItems: List<UiData>,
    val buttonsUiData: List<UiData>,
    val isDataLoading: Boolean,
    val isScreenLocked: Boolean,
)
