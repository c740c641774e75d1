/*
 * A one-shot view command to show an error; onActionClick receives the id of the action the user
 * picked.
 */
package ru.belnolor.info.presentation.base.terms

import ru.belnolor.components.error.UiError

internal sealed class TermsOfServiceViewCommand {

    data class ShowError(val uiError: UiError, val onActionClick: (String) -> Unit) : TermsOfServiceViewCommand()
}
