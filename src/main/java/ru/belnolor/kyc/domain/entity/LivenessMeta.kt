package ru.belnolor.kyc.domain.entity

/**
 * The liveness session read from the session link: who is checked, in which language, and when the
 * session was opened ([timestamp], epoch seconds). [retryDelaySeconds] is how long to wait before
 * asking again for a check that is still waiting.
 */
data class LivenessMeta(
    val sessionId: String,
    val userId: String,
    val locale: String,
    val timestamp: Long,
    val retryDelaySeconds: Long,
)
