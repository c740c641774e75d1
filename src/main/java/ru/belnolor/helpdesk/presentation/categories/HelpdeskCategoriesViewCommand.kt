package ru.belnolor.helpdesk.presentation.categories

import ru.belnolor.components.error.UiError

sealed class HelpdeskCategoriesViewCommand {
    object ScrollToStart : HelpdeskCategoriesViewCommand()

    /**
     * The callback gets the id of the error's action the user chose, as ErrorScreenPlugin.showError gives it.
     */
    data class ShowError(val error: UiError, val onActionClick: (String?) -> Unit) :
        HelpdeskCategoriesViewCommand()
}
