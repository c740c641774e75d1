/*
 * Lists one-off drawer commands: close it, or show an error whose action callback receives an
 * optional string.
 */
package ru.belnolor.drawer.presentation

import ru.belnolor.components.error.UiError

sealed class DrawerViewCommand {
    object Close : DrawerViewCommand()
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : DrawerViewCommand()
}
