/*
 * Defines one-shot screen commands; ShowError pairs a mapped error with an action-click callback.
 */
package ru.belnolor.authorization.presentation.country

import ru.belnolor.components.error.UiError

sealed class CountrySelectionViewCommand {

    class ShowError(val uiError: UiError, val onActionClick: (actionName: String?) -> Unit) : CountrySelectionViewCommand()
}
