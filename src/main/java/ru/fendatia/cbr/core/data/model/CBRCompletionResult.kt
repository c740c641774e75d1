/*
 * Result of a completion: a success with an optional reason, or an abnormal end with a throwable.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
sealed class CBRCompletionResult {
    /**
     * Private properties still count in the generated equals, hashCode and toString.
     */
    data class SuccessTermination @JvmOverloads constructor(
        private val reason: CBRLivenessReason? = null
    ) : CBRCompletionResult()

    data class AbnormalTermination(
        private val exception: Throwable?
    ) : CBRCompletionResult()
}
