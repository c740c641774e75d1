// Stand-in for the liveness (selfie video) SDK wrapper ru.belnolor.liveness, which is not in this
// source tree: the outcome of one check as the SDK reports it.
package ru.belnolor.liveness

/**
 * [token] identifies the recorded check at the liveness server; [payload] carries the SDK's error
 * text when the check could not be recorded.
 */
data class LivenessResult(
    val token: String,
    val status: Status,
    val payload: String?,
) {
    @Suppress("EnumEntryName")
    enum class Status { completed, failed, cancelled }
}
