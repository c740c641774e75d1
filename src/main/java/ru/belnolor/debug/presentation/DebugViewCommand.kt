/*
 * Commands for the debug view: a titled dialog whose clicks go to clickAction, or a toast showing
 * text.
 */
package ru.belnolor.debug.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class DebugViewCommand {

    data class ShowDialog(
        val data: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit
    ) : DebugViewCommand()

    data class ShowToast(
        val text: String
    ) : DebugViewCommand()
}
