package ru.belnolor.kyc.data

import ru.belnolor.liveness.LivenessResult

/**
 * The outcome of a liveness check, sent to the server for the session; [error] is the SDK's text
 * when the check failed.
 */
data class LivenessRequest(
    val sessionId: String,
    val token: String,
    val status: LivenessResult.Status,
    val error: String?,
)
