package ru.belnolor.kyc.data.interactor

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.kyc.data.LivenessRequest
import ru.belnolor.kyc.data.LivenessStatus
import ru.belnolor.kyc.data.api.LivenessApi
import ru.belnolor.kyc.domain.exceptions.LivenessSessionException

/**
 * Sends a check's outcome and asks how the server judged it. A reply without success means the
 * session is not (or no longer) known to the server.
 */
class LivenessInteractor(private val api: LivenessApi) {

    suspend fun sendResult(request: LivenessRequest) {
        api.sendResult(request).requireSession()
    }

    suspend fun getStatus(sessionId: String): LivenessStatus {
        val response = api.getStatus(sessionId).requireSession()
        return when {
            response.isWaiting() -> LivenessStatus.Waiting
            response.isFailed() -> LivenessStatus.Error(
                title = response.payload?.title,
                description = response.payload?.body,
                needForSupport = response.payload?.showSupportButton == true,
            )
            else -> LivenessStatus.Ok
        }
    }

    private fun <T : BaseResponse> T.requireSession(): T =
        if (isSuccess) this else throw LivenessSessionException(buildErrorText())
}
