/*
 * Drives one liveness verification round and publishes every outcome to a replaying shared flow.
 * When camera access is granted it starts the liveness provider. It passes a non-cancelled result
 * to the interactor, then fetches the session status. Each network step runs through the coroutine
 * runner. A LivenessSessionException becomes a Session error, and any other failure becomes an
 * error specific to the step. Consumers collect observeResults and call consumeResult after
 * handling an item so it is not replayed to later collectors.
 */
package ru.belnolor.kyc.data.interactor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.belnolor.kyc.data.LivenessRequest
import ru.belnolor.kyc.domain.entity.LivenessMeta
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult
import ru.belnolor.kyc.domain.exceptions.LivenessSessionException
import ru.belnolor.liveness.DeliLivenessProvider
import ru.belnolor.liveness.LivenessResult
import ru.belnolor.util.coroutine.CoroutineRunner

class UserVerificator(
    private val livenessProvider: DeliLivenessProvider,
    private val interactor: LivenessInteractor,
    private val coroutineRunner: CoroutineRunner,
) {

    /**
     * replay = 1 keeps the latest result for collectors that subscribe later. The unbounded extra
     * buffer lets tryEmit succeed even when collectors lag.
     */
    private val resultFlow =
        MutableSharedFlow<LivenessVerificationResult>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)

    init {
        // The latest result is replayed, so Initial also reaches collectors that subscribe later.
        emitInitial()
    }

    companion object {
        private const val TAG = "TAG_USER_VERIFICATOR"
    }

    /**
     * Can also be called after construction to put Initial back as the replayed value.
     */
    fun emitInitial() {
        resultFlow.tryEmit(LivenessVerificationResult.Initial)
    }

    fun cancelLiveness() {
        livenessProvider.cancel()
    }

    fun observeResults() = resultFlow.asSharedFlow()

    /** The latest result is replayed, so a handled result is cleared here. */
    fun consumeResult() = resultFlow.resetReplayCache()

    /**
     * On success the status check starts at once with a zero delay. If sending fails, a Send error
     * keeps the original liveness result alongside the exception and meta.
     */
    fun sendResult(meta: LivenessMeta, result: LivenessResult) {
        coroutineRunner.runCoroutine(
            body = {
                val request = LivenessRequest(
                    sessionId = meta.sessionId,
                    token = result.token,
                    status = result.status,
                    error = result.payload,
                )
                interactor.sendResult(request)
                verifyResult(delaySeconds = 0, meta)
            },
            error = {
                val result = when (it) {
                    is LivenessSessionException -> LivenessVerificationResult.Error.Session(it, meta)
                    else -> LivenessVerificationResult.Error.Send(it, meta, result)
                }
                resultFlow.tryEmit(result)
            },
            tag = TAG
        )
    }

    /**
     * Only a granted camera permission starts the provider. The provider's callback feeds the
     * result into handleLivenessResult with the same meta.
     */
    fun startVerification(isCameraGranted: Boolean, meta: LivenessMeta) {
        if (isCameraGranted) {
            livenessProvider.startLiveness(meta.userId, meta.locale, {
                handleLivenessResult(meta, it)
            })
        } else {
            // Without camera permission the provider is never started; only MissedCameraPermission
            // is emitted.
            resultFlow.tryEmit(LivenessVerificationResult.MissedCameraPermission)
        }
    }

    /**
     * The delay is given in seconds and converted to milliseconds, so 3 waits 3000 ms and 0 skips
     * the wait. The fetched status is wrapped in Checked together with meta.
     */
    fun verifyResult(delaySeconds: Long, meta: LivenessMeta) {
        coroutineRunner.runCoroutine(
            body = {
                delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                resultFlow.tryEmit(
                    LivenessVerificationResult.Checked(
                        interactor.getStatus(meta.sessionId),
                        meta
                    )
                )
            },
            error = {
                resultFlow.tryEmit(
                    when (it) {
                        is LivenessSessionException -> LivenessVerificationResult.Error.Session(it, meta)
                        else -> LivenessVerificationResult.Error.Verify(it, meta)
                    }
                )
            },
            tag = TAG,
        )
    }

    private fun handleLivenessResult(meta: LivenessMeta, result: LivenessResult) {
        // Only the cancelled status short-circuits with Cancelled. Every other status, including
        // failures reported by the provider, is sent on to the interactor.
        if (result.status == LivenessResult.Status.cancelled) {
            resultFlow.tryEmit(LivenessVerificationResult.Cancelled)
        } else {
            sendResult(meta, result)
        }
    }

}
