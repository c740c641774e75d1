package ru.belnolor.confirmation.presentation

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.confirmation.presentation.data.ConfirmationActionUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Persistent state the view renders, unlike the one-off ConfirmationViewCommand effects.
 */
internal data class ConfirmationViewState(
    val toolbarUiData: ToolbarUiData,
    val uiItems: List<UiData>,
    val acceptButton: ConfirmationActionUiData,
    val hasLoader: Boolean,
    val locked: Boolean,
    val visible: Boolean
)
