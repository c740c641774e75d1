/*
 * Navigation channel to a router: navigate sends a path to the shared flow when it has collectors,
 * else to the relay when it has observers, else queues it; subscribe emits the queued paths before
 * live ones and hands each to the router.
 */
package ru.belnolor.core.navigation

import com.jakewharton.rxrelay2.PublishRelay
import java.util.ArrayDeque
import java.util.Queue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class CoordinatorImpl<T : Any> : Coordinator<T>, PathDispatcher<T> {
    private val relay = PublishRelay.create<T>()
    private val pendingPaths: Queue<T> = ArrayDeque<T>()
    /**
     * The unbounded extra buffer lets tryEmit succeed without suspending when collectors lag.
     */
    private val sharedFlow = MutableSharedFlow<T>(extraBufferCapacity = Int.MAX_VALUE)

    private val hasRelayObservers: Boolean
        get() = relay.hasObservers()

    private val hasSubscribers: Boolean
        get() = sharedFlow.subscriptionCount.value > 0

    override fun navigate(path: T) {
        when {
            hasSubscribers -> sharedFlow.tryEmit(path)
            hasRelayObservers -> relay.accept(path)
            else -> pendingPaths.offer(path)
        }
    }

    override fun subscribe(router: Router<T>): Flow<T> = sharedFlow
        .onStart {
            var value: T?
            do {
                value = pendingPaths.poll()
                if (value != null) emit(value)
            } while (value != null)
        }
        .onEach { router.accept(it) }
}
