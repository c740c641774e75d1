/*
 * Exposes the handler's state and command flows as they are and forwards tab clicks to the
 * handler, which holds all the state logic.
 */
package ru.belnolor.rents_long.presentation.mybookings

import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.page_header_tabs.PageHeaderTabsAction

internal class MyBookingsViewModel(
    private val uiHandler: MyBookingsUiHandler,
) : BaseViewModel() {

    val uiState = uiHandler.uiState
    val actionsFlow = uiHandler.actionsFlow

    /**
     * Only PageHeaderTabsAction.Click changes state here; every other action, such as OnCardClick,
     * falls to else and has no effect.
     */
    fun onAction(action: UiAction) {
        when (action) {
            is PageHeaderTabsAction.Click -> {
                uiHandler.onTabClick(action)
            }

            is MyBookingsUiAction.OnTryAgainClick -> {

            }

            else -> Unit
        }
    }
}
