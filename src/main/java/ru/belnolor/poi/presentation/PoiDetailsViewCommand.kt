/*
 * Commands for the details view: show an error and report the action chosen on it.
 */
package ru.belnolor.poi.presentation

import ru.belnolor.components.error.UiError

sealed class PoiDetailsViewCommand {
    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : PoiDetailsViewCommand()
}
