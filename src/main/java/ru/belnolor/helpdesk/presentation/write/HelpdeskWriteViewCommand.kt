package ru.belnolor.helpdesk.presentation.write

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class HelpdeskWriteViewCommand {

    /** The attach sheet; [onClick] gets the chosen row. */
    data class ShowDialog(val items: List<UiData>, val onClick: (ClickData) -> Unit) : HelpdeskWriteViewCommand()

    object ClearFocus : HelpdeskWriteViewCommand()

    /** The callback gets the id of the error's action the user chose. */
    data class ShowError(val error: UiError, val onActionClick: (String?) -> Unit) : HelpdeskWriteViewCommand()

    /** Puts text back in the message field. */
    data class InjectInput(val text: String) : HelpdeskWriteViewCommand()
}
