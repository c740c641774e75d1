package ru.belnolor.common.domain.exceptions

import ru.belnolor.common.domain.entity.error.ErrorReason

/**
 * A failed request for which the server listed its reasons.
 */
class ReasonedDataFetchingException(
    errorCode: Int,
    errorText: String,
    val reason: ErrorReason,
) : DataFetchingException(errorCode, errorText)
