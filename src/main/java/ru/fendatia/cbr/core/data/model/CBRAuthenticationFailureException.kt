/*
 * Signals a failed authentication, with no message and no cause.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
class CBRAuthenticationFailureException : Exception()
