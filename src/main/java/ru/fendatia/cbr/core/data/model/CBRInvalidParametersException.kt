/*
 * Signals invalid parameters as a list of messages, while the inherited message stays null.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
class CBRInvalidParametersException(
    val messages: List<String>
) : Exception()
