package ru.belnolor.car.presentation.preview

import ru.belnolor.components.error.UiError

sealed class CarPreviewViewCommand {

    /**
     * The callback takes the id of the clicked action, so one handler can serve any error shown.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : CarPreviewViewCommand()
}
