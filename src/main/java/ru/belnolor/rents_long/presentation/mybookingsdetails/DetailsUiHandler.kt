/*
 * Owns the state and event streams of the booking details screen. Both are private mutable flows,
 * and both are exposed read-only to the view model. The mapper is passed in through the
 * constructor, but this class never calls it.
 */
package ru.belnolor.rents_long.presentation.mybookingsdetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.mybookingsdetails.data.DetailsUiData
import ru.belnolor.rents_long.ui.common.error.ErrorScreenStateUiData

internal class DetailsUiHandler(
    private val mapper: DetailsUiMapper,
) {
    /**
     * The state starts as an error screen with a retry button, a close button and no back button.
     * Nothing in this class writes a new value, so readers see this error state.
     */
    private val mutableState: MutableStateFlow<DetailsUiData> =
        createStateFlowOf(
            DetailsUiData.Error(
                ErrorScreenStateUiData(
                    retryButtonResId = R.string.z,
                    hasBackButton = false,
                    hasCloseButton = true,
                ),
            ),
        )

    private val mutableEvents: MutableSharedFlow<UiAction> = createSharedFlow<UiAction>()

    /**
     * asStateFlow hides the mutable type, so callers can only read the current value and collect
     * it.
     */
    val state: StateFlow<DetailsUiData> = mutableState.asStateFlow()

    /**
     * The property is typed as plain Flow, so its declared type offers collectors no way to emit.
     */
    val events: Flow<UiAction> = mutableEvents
}
