/*
 * Commands for the phone screen: show or hide the keyboard, erase or set the input, or show an
 * error whose action callback takes a nullable string.
 */
package ru.belnolor.authorization.presentation.phone

import ru.belnolor.components.error.UiError

sealed class PhoneInputViewCommand {
    object ShowKeyboard : PhoneInputViewCommand()

    object HideKeyboard : PhoneInputViewCommand()

    object EraseInput : PhoneInputViewCommand()

    data class SetPhoneNumber(val phoneNumber: String) : PhoneInputViewCommand()

    class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : PhoneInputViewCommand()
}
