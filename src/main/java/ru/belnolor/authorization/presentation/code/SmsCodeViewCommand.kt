/*
 * Commands for the SMS code screen; ShowError is a plain class, so two instances compare equal
 * only when they are the same object.
 */
package ru.belnolor.authorization.presentation.code

import ru.belnolor.components.error.UiError

sealed class SmsCodeViewCommand {

    class ShowError(val error: UiError, val onActionClick: (String?) -> Unit) : SmsCodeViewCommand()

    data class SetSmsCode(val code: String) : SmsCodeViewCommand()

    object HideKeyboard : SmsCodeViewCommand()

    data class RequestPermission(val permission: String) : SmsCodeViewCommand()
}
