package ru.belnolor.common.domain.exceptions

/**
 * The base of errors the app reports from its data layer.
 */
open class ApplicationDataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
