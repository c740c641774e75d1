package ru.belnolor.helpdesk.presentation.categories

import ru.belnolor.components.error.UiError

sealed class HelpdeskCategoriesViewCommand {
    object ScrollToStart : HelpdeskCategoriesViewCommand()

    /**
     * The callback gets the error back, so one handler can serve several errors.
     */
    data class ShowError(val error: UiError, val onActionClick: (UiError) -> Unit) :
        HelpdeskCategoriesViewCommand()
}
