/*
 * One-shot commands the search logic sends to its screen: focus changes, hiding, an error with a
 * nullable-string action callback, and replacing the input text.
 */
package ru.belnolor.address.presentation.search

import ru.belnolor.components.error.UiError

internal sealed class AddressSearchViewCommand {

    object ClearFocus : AddressSearchViewCommand()

    object RequestFocus : AddressSearchViewCommand()

    object Hide : AddressSearchViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit
    ) : AddressSearchViewCommand()

    data class InjectInput(val input: String) : AddressSearchViewCommand()
}
