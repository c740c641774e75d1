/*
 * Signals an invalid configuration, with a message that must be given.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
class CBRInvalidCofigurationException(
    message: String
) : Exception(message)
