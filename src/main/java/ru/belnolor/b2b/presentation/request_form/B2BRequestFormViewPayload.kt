/*
 * Holds the trimmed INN input, which is empty until the first text change.
 */
package ru.belnolor.b2b.presentation.request_form

internal data class B2BRequestFormViewPayload(
  val userInputValue: String = "",
) {

  fun withUserInputValue(userInputValue: String) =
    copy(userInputValue = userInputValue)
}
