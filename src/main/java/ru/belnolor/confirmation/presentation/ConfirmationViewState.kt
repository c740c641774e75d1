/*
 * Describes what the confirmation screen shows: the toolbar, the list items, the action area, and
 * flags for toolbar progress, action progress and enabled actions.
 */
package ru.belnolor.confirmation.presentation

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.confirmation.presentation.data.ConfirmationActionUiData
import ru.belnolor.util.android.utils.recycler.UiData

data class ConfirmationViewState(
    val toolbarData: ToolbarUiData,
    val items: List<UiData>,
    val actionData: ConfirmationActionUiData,
    val isToolbarProgressVisible: Boolean,
    val isActionsProgressVisible: Boolean,
    val isActionsEnabled: Boolean
)
