package ru.belnolor.car.presentation.preview

import ru.belnolor.components.error.UiError

sealed class CarPreviewViewCommand {

    /**
     * The callback takes the UiError, so one handler can serve any error shown.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (UiError) -> Unit,
    ) : CarPreviewViewCommand()
}
