/*
 * The screen's step together with where verification stands, so that both can be resumed.
 */
package ru.belnolor.kyc.presentation

import ru.belnolor.kyc.domain.entity.KycStep
import ru.belnolor.kyc.domain.entity.LivenessVerificationStep

internal data class KycViewPayload(
    val step: KycStep,
    val verificationStep: LivenessVerificationStep,
)
