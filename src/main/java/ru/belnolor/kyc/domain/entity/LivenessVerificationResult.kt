/*
 * Outcomes of one verification run. Each error subtype carries the session meta along with its
 * throwable. Send also keeps the SDK result, which is the data LivenessVerificationStep.SendResult
 * needs to resume at sending instead of repeating the check.
 */
package ru.belnolor.kyc.domain.entity

import ru.belnolor.kyc.data.LivenessStatus
import ru.belnolor.liveness.LivenessResult

sealed class LivenessVerificationResult {
    object Initial : LivenessVerificationResult()
    object MissedCameraPermission : LivenessVerificationResult()
    object Sent : LivenessVerificationResult()
    object Cancelled : LivenessVerificationResult()

    data class Checked(val status: LivenessStatus, val meta: LivenessMeta) : LivenessVerificationResult()

    sealed class Error : LivenessVerificationResult() {
        abstract val throwable: Throwable

        data class Send(override val throwable: Throwable, val meta: LivenessMeta, val result: LivenessResult) : Error()
        data class Verify(override val throwable: Throwable, val meta: LivenessMeta) : Error()
        data class Unknown(override val throwable: Throwable, val meta: LivenessMeta) : Error()
        data class Session(override val throwable: Throwable, val meta: LivenessMeta) : Error()
    }
}
