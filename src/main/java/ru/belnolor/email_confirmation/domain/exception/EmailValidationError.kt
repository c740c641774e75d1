package ru.belnolor.email_confirmation.domain.exception

/**
 * The server rejected the e-mail address; [message] says why and is shown under the field.
 */
internal data class EmailValidationError(
    override val message: String,
) : EmailConfirmationError()
