/*
 * One-off commands to the packages screen: an error with a callback taking an optional string, or
 * a dialog whose clicks go back through the listener.
 */
package ru.belnolor.packages.presentation.command

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class PackagesViewCommand {
    data class ShowError(val error: UiError, val action: (String?) -> Unit) : PackagesViewCommand()
    data class ShowDialog(val dialog: List<UiData>, val onResultListener: (ClickData) -> Unit) : PackagesViewCommand()
}
