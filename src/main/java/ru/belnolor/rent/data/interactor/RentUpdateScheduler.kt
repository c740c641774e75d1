/*
 * Turns a delay into update signals. scheduleUpdate, when the cached allow flag permits, runs the
 * ticker's delayer under a fixed tag and emits Unit into the shared flow exposed as updateFlow for
 * each value the delayer yields. setAllowed writes the flag that scheduleUpdate reads, and turning
 * it off cancels the tagged job at once.
 */
package ru.belnolor.rent.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.common.domain.interactor.TickerProvider
import ru.belnolor.rent.domain.interactor.RentUpdateSchedulerPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateTriggerObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

internal class RentUpdateScheduler(
    private val coroutineRunner: CoroutineRunner,
    private val allowSchedulerCache: InMemoryCache<Boolean>,
    private val tickerProvider: TickerProvider,
    private val updatePublisher: MutableSharedFlow<Unit>
) : RentUpdateTriggerObserver, RentUpdateSchedulerPublisher {

    override val updateFlow: Flow<Unit>
        get() = updatePublisher

    override fun setAllowed(allow: Boolean) {
        allowSchedulerCache.value = allow
        if (allow.not()) cancelDelayer()
    }

    fun scheduleUpdate(delay: Long) {
        // When the flag is false or unset, any delayer under the tag is cancelled instead of
        // started.
        if (allowSchedulerCache.value.orFalse()) {
            startDelayer(delay)
        } else {
            cancelDelayer()
        }
    }

    private fun startDelayer(delay: Long) {
        // tryEmit never suspends, so a tick the shared flow cannot take right away is not
        // delivered.
        coroutineRunner.runCoroutine(
            body = {
                tickerProvider.getDelayer(delay)
                    .onEach { updatePublisher.tryEmit(Unit) }
                    .launchIn(this)
            },
            tag = UPDATE_JOB
        )
    }

    private fun cancelDelayer() {
        coroutineRunner.cancel(UPDATE_JOB)
    }

    private companion object {
        const val UPDATE_JOB = "rent_update_scheduler"
    }
}
