package ru.belnolor.common.domain.exceptions

/**
 * Wraps an error with the reason the server gave for it, for analytics.
 */
class SingleReasonException(
    val reason: String,
    val dataFetchingThrowable: Throwable,
) : ApplicationDataException(reason, dataFetchingThrowable)
