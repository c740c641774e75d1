/*
 * Common base for email confirmation domain errors, extending ApplicationDataException.
 */
package ru.belnolor.email_confirmation.domain.exception

import ru.belnolor.common.domain.exceptions.ApplicationDataException

abstract class EmailConfirmationError : ApplicationDataException()
