/*
 * Tracks the current email against the user's input.
 */
package ru.belnolor.email_confirmation.presentation

internal data class EmailConfirmationViewPayload(
    val currentEmail: String = "",
    val userInputValue: String = "",
    val isEditingStarted: Boolean = false,
) {
    /**
     * True whenever the input differs, e.g. "a@b" versus "a@bc".
     */
    fun hasChanges(): Boolean = currentEmail != userInputValue
}
