/*
 * Keeps the current marketing hint in a state flow. It fetches the hint from the API and fetches
 * it again every minute. A refresh cancels the ticker and runs one fetch under the status tag.
 * When that fetch finishes while still active, the ticker restarts before the caller's callback
 * runs; a cancelled fetch skips the restart. Both jobs are keyed by tag in the runner, and
 * stopUpdates cancels them by those same tags. update wraps refreshHint so that suspending callers
 * wait for it to finish.
 */
package ru.belnolor.marketing_hint.data.interactor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.marketing_hint.data.api.MarketingHintApi
import ru.belnolor.marketing_hint.data.mapper.MarketingHintMapper
import ru.belnolor.marketing_hint.domain.entity.MarketingHint
import ru.belnolor.marketing_hint.domain.interactor.MarketingHintPublisher
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.resumeSafely

class MarketingHintInteractor(
    /**
     * API маркетинговых подсказок.
     */
    private val api: MarketingHintApi,

    /**
     * Маппер ответов сервера.
     */
    private val mapper: MarketingHintMapper,

    /**
     * Диспетчер обновлений подсказки.
     */
    private val runner: CoroutineRunner,

    /**
     * Диспетчеры потоков.
     */
    private val dispatchersProvider: DispatchersProvider
) : MarketingHintPublisher {
    companion object {
        /**
         * 1 × 60 × 1000 gives 60,000 ms, so the ticker waits one minute between fetches.
         */
        private const val INTERVAL_POLL_SERVER = 1 * 60 * 1000L
        private const val JOB_UPDATE_TICKER = "job_update_ticker"
        private const val JOB_UPDATE_STATUS = "job_update_status"
    }

    /**
     * Актуальная подсказка.
     */
    val hintFlow: Flow<MarketingHint?>
        get() {
            return hintState
        }

    /**
     * Starts as null, so collectors of hintFlow see null until the first fetch emits a mapped
     * hint.
     */
    private val hintState: MutableStateFlow<MarketingHint?> by lazy { MutableStateFlow<MarketingHint?>(value = null) }

    private fun startTimerAndRun(onDone: (() -> Unit)?) {
        startTimer()
        onDone?.invoke()
    }

    private fun runCallback(onDone: (() -> Unit)?) {
        onDone?.invoke()
    }

    /**
     * The finally block picks the callback by isActive. onDone runs even after the fetch or
     * mapping throws, as long as the job was not cancelled, and the exception then still
     * propagates. onCancel runs only when the job was cancelled.
     */
    private fun updateHint(onDone: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
        runner.runCoroutine(
            tag = JOB_UPDATE_STATUS,
            body = {
                try {
                    // Only the network call moves to the default dispatcher; mapping and emission
                    // continue in the runner's coroutine context.
                    val response = withContext(
                        context = dispatchersProvider.defaultDispatcher,
                        block = {
                            api.fetchActiveHint()
                        }
                    )
                    val hint = mapper.map(marketingHintResponse = response)
                    hintState.emit(hint)
                } finally {
                    runCallback(onDone = if (coroutineContext.isActive) onDone else onCancel)
                }
            },
        )
    }

    /**
     * Отметить подсказку как просмотренную
     */
    suspend fun setHintViewed(id: String) {
        api.markHintViewed(id = id)
        // Marking a hint viewed triggers a full refresh, which also restarts the polling ticker
        // once the fetch completes.
        refreshHint(onDone = null)
    }

    private fun startTimer() {
        runner.runCoroutine(
            tag = JOB_UPDATE_TICKER,
            body = {
                flow<Unit> {
                    // Loops until the ticker job is cancelled, with delay as the cancellation
                    // point. Each tick launches a separate status job without waiting for it and
                    // passes no callbacks.
                    while (true) {
                        delay(timeMillis = INTERVAL_POLL_SERVER)
                        updateHint(onDone = null)
                    }
                }.collect()
            }
        )
    }

    private fun stopTimer() {
        runner.cancel(tag = JOB_UPDATE_TICKER)
    }

    /**
     * Остановить периодическое обновление подсказки
     */
    fun stopUpdates() {
        stopTimer()
        // Also cancels any in-flight fetch, which then runs its onCancel callback if one was
        // given.
        runner.cancel(tag = JOB_UPDATE_STATUS)
    }

    /**
     * Обновить подсказку
     */
    fun refreshHint(onDone: (() -> Unit)?) {
        // The ticker is stopped first so no poll runs during this fetch; it restarts once the
        // fetch completes, before the caller's callback. A cancelled fetch only runs the callback.
        stopTimer()
        updateHint(onDone = { startTimerAndRun(onDone = onDone) }, onCancel = onDone)
    }

    /**
     * Обновляет подсказку и дожидается завершения обновления.
     */
    override suspend fun update() {
        // Suspends until onDone fires, which happens after the fetch completes, successfully or
        // not, or is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            refreshHint(onDone = { continuation.resumeSafely(value = Unit) })
        }
    }

}
