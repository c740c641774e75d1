package ru.belnolor.belnolor_core.presentation.deli_sheet

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class DeliSheetViewCommand {

    object Close : DeliSheetViewCommand()

    object HideKeyboard : DeliSheetViewCommand()

    object ScrollToBottom : DeliSheetViewCommand()

    data class ScrollToPosition(val position: Int) : DeliSheetViewCommand()

    data class ScrollToPositionWithOffset(val position: Int, val offset: Int = 0) : DeliSheetViewCommand()

    /**
     * onActionClick gets the id of the clicked error action; onDismiss gets the click that closed
     * the error, or null when it was closed another way.
     */
    class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
        val onDismiss: (ClickData?) -> Unit = {},
    ) : DeliSheetViewCommand()
}
