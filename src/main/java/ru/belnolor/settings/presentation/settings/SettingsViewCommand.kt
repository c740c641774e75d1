/*
 * Single-shot commands for the settings view: go back, show an error or a dialog with callbacks
 * for their actions, or request a permission.
 */
package ru.belnolor.settings.presentation.settings

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class SettingsViewCommand {
    data object Back : SettingsViewCommand()

    /**
     * The callback receives an optional string when the error's action is clicked.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : SettingsViewCommand()

    data class ShowDialog(
        val uiData: List<UiData>,
        val onClickAction: (ClickData) -> Unit,
    ) : SettingsViewCommand()

    data class RequestPermission(
        val permission: String,
    ) : SettingsViewCommand()
}
