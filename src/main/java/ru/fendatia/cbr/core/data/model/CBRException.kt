/*
 * Sealed set of errors, each passing a throwable on as the Exception cause.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
sealed class CBRException(wrap: Throwable?) : Exception(wrap) {

    class Unknown(wrap: Throwable?) : CBRException(wrap)

    class Network(wrap: Throwable) : CBRException(wrap)

    /**
     * The cause is a new Exception whose message is description, so a null description gives a
     * null message.
     */
    data class Api(
        val description: String?,
        val code: Int?,
        private val correlationId: String?,
        val errorCode: Int?,
        private val errorName: String?,
    ) : CBRException(Exception(description))
}
