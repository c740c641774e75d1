/*
 * Render state for the screen; by default it starts loading, with the button disabled and no
 * validation error.
 */
package ru.belnolor.email_confirmation.presentation

internal data class EmailConfirmationViewState(
    val headerTitle: String = "",
    val headerSubtitle: String = "",
    val buttonTitle: String = "",
    val validationError: String? = null,
    val isLoading: Boolean = true,
    val isButtonEnabled: Boolean = false,
)
