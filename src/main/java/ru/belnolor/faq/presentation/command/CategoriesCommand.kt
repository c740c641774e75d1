package ru.belnolor.faq.presentation.command

import ru.belnolor.components.error.UiError

sealed class CategoriesCommand {
    object Exit : CategoriesCommand()
    object ScrollToStart : CategoriesCommand()
    object HideKeyboard : CategoriesCommand()

    /**
     * onActionClick gets the chosen action id; "retry" loads the categories again.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : CategoriesCommand()
}
