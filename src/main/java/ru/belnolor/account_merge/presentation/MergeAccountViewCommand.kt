/*
 * Commands that the merge view model sends to its screen. ShowError carries a UiError and a
 * callback that takes the chosen action id.
 */
package ru.belnolor.account_merge.presentation

import ru.belnolor.components.error.UiError

sealed class MergeAccountViewCommand {
    class ShowError(val error: UiError, val action: (String?) -> Unit) : MergeAccountViewCommand()
}
