/*
 * Loading and submit-enabled flags for the form; both start false.
 */
package ru.belnolor.b2b.presentation.request_form

internal data class B2BRequestFormViewState(
  val isLoading: Boolean = false,
  val isSubmitActionEnabled: Boolean = false,
) {
}
