/*
 * Emits update triggers for the cars map on a timer. publish stores the allow flag, and each
 * reschedule either cancels the tagged coroutine when updates are not allowed or starts a ticker
 * using the cached delay. When the ticker fires, the scheduler emits one trigger and cancels the
 * work under TAG, so the next trigger needs another restart, setDelay or publish call.
 * requestUpdate emits a trigger immediately without touching the timer.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsUpdateSchedulerPublisher
import ru.belnolor.cars.domain.interactor.CarsUpdateTriggerObserver
import ru.belnolor.common.domain.interactor.TickerProvider
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

internal class CarsUpdateScheduler(
    private val runner: CoroutineRunner,
    private val tickerProvider: TickerProvider,
    private val updatePublisher: MutableSharedFlow<Unit>,
    private val allowCache: InMemoryCache<Boolean>,
    private val delayCache: InMemoryCache<Long>,
) : CarsUpdateTriggerObserver, CarsUpdateSchedulerPublisher {

    /**
     * A null allow value counts as false, so nothing runs until publish(true) has stored a value.
     * Forced calls reach start even while work runs under TAG; otherwise start happens only when
     * nothing is running. For example, publish(true) during a countdown leaves the countdown
     * alone, but setDelay calls start.
     */
    private fun reschedule(forceStarted: Boolean) {
        when {
            !allowCache.value.orFalse() -> stop()
            forceStarted || !isRunning() -> start()
        }
    }

    private fun isRunning(): Boolean = runner.isActive(TAG)

    private fun start() {
        runner.runCoroutine({
            // Falls back to Default when the cache holds no delay.
            tickerProvider.getDelayer(delayCache.value ?: Default)
                .onEach {
                    updatePublisher.tryEmit(Unit)
                    // Cancels the work under TAG after the first tick, so each start produces at
                    // most one trigger.
                    stop()
                }
                .launchIn(scope = this)
        }, tag = TAG)
    }

    private fun stop() {
        runner.cancel(TAG)
    }

    /**
     * Both the timer and requestUpdate emit into this flow.
     */
    override fun observe(): Flow<Unit> = updatePublisher

    override fun publish(allow: Boolean) {
        allowCache.value = allow
        reschedule(forceStarted = false)
    }

    /** Schedules the next update after the current delay. */
    fun restart() = reschedule(forceStarted = true)

    /** Asks for an update now. */
    fun requestUpdate() {
        updatePublisher.tryEmit(Unit)
    }

    fun setDelay(delay: Long = Default) {
        delayCache.value = delay
        reschedule(forceStarted = true)
    }

    private companion object {
        /**
         * Identifies the scheduler's coroutine in the runner for isRunning, start and stop.
         */
        const val TAG = "cars_update_scheduler"

        const val Default = 30_000L
    }
}
