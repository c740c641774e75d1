package ru.belnolor.kyc.domain.entity

import ru.belnolor.liveness.LivenessResult

/** Where the check stands, so that a retry resumes there. */
sealed class LivenessVerificationStep {
    abstract val meta: LivenessMeta

    data class Start(override val meta: LivenessMeta) : LivenessVerificationStep()

    data class SendResult(override val meta: LivenessMeta, val result: LivenessResult) : LivenessVerificationStep()

    data class VerifyResult(override val meta: LivenessMeta) : LivenessVerificationStep()
}
