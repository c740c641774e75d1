package ru.belnolor.email_confirmation.domain.exception

/**
 * Too many attempts error
 */
internal data class EmailTooManyAttemptsError(
    override val message: String,
    val remainingSeconds: Int
) : EmailConfirmationError()
