/*
 * Gives the details screen the handler's state and event flows, and takes in user actions through
 * onAction. The view model keeps no state of its own. It passes on the handler's flow instances
 * unchanged.
 */
package ru.belnolor.rents_long.presentation.mybookingsdetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long.presentation.mybookingsdetails.data.DetailsUiData

internal class DetailsViewModel(
    private val uiHandler: DetailsUiHandler,
) : BaseViewModel() {

    val state: StateFlow<DetailsUiData> = uiHandler.state

    val events: Flow<UiAction> = uiHandler.events

    // Actions are matched but not handled yet
    fun onAction(action: UiAction): Unit =
        when (action) {
            DetailsUiAction.Close -> Unit
            DetailsUiAction.OnTryAgainClick -> Unit
            else -> Unit
        }
}
