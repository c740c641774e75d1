package ru.belnolor.splash.presentation

import ru.belnolor.components.dialog.UiDialogItem
import ru.belnolor.components.error.UiError

sealed class SplashViewCommand {

    /**
     * Lambda properties take part in equals, so two commands are equal only when they share the
     * same callback instances.
     */
    data class ShowError(val uiError: UiError, val onActionClick: (UiError) -> Unit) : SplashViewCommand()

    data class ShowDialog(
        val uiItems: List<UiDialogItem<Boolean>>,
        val clickAction: (UiDialogItem<Boolean>) -> Unit
    ) : SplashViewCommand()

}
