/*
 * Runs a chat update loop on an IO scope. Each pass refreshes chat info, applies the diff and then
 * waits in long polling. The two kinds of failure are handled differently. Chat failures are
 * counted and retried after a delay until the configured limit ends the loop through onError. Long
 * polling failures either end the loop, retry at once or retry after a delay. isRunning reflects
 * whether the loop coroutine is inside its loop.
 */
package ru.belnolor.fos.domain

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class ChatUpdateController(
    dispatchersProvider: DispatchersProvider,
    private val chatStatRepository: ChatStatRepository,
    private val delayProvider: suspend (Long) -> Unit = { delay(it) }
) {

    private var job: Job? = null
    val isRunning
        get() = _isRunning
    private var _isRunning = false
    private val scope = CoroutineScope(dispatchersProvider.ioDispatcher + SupervisorJob())
    private var errorCount = AtomicInteger(0)

    fun startLoop(
        onChatInfoUpdate: suspend () -> Unit,
        onDiffUpdate: suspend () -> Unit,
        onLongPolling: suspend () -> Unit,
        onError: suspend (Exception) -> Unit
    ) {
        job = scope.runCoroutine {
            _isRunning = true
            // The loop repeats until updateAllData returns false or the coroutine is cancelled.
            do {
                val canUpdate = updateAllData(onChatInfoUpdate, onDiffUpdate, onLongPolling, onError)
            } while (canUpdate && currentCoroutineContext().isActive)
            _isRunning = false
        }
    }

    fun stopLoop() {
        // _isRunning is cleared here as well, because a cancelled loop never reaches the line that
        // resets it.
        job?.cancel()
        _isRunning = false
        job = null
    }

    suspend fun updateAllData(
        onChatInfoUpdate: suspend () -> Unit,
        onDiffUpdate: suspend () -> Unit,
        onLongPolling: suspend () -> Unit,
        onError: suspend (Exception) -> Unit
    ): Boolean {
        // Chat data errors and long polling errors are handled separately
        try {
            onChatInfoUpdate()
            onDiffUpdate()
        } catch (e: Exception) {
            return e.handleChatError(onError)
        }
        return try {
            // The counter resets only after both chat calls succeed, so maxErrors counts
            // consecutive chat failures; long polling failures never change it.
            errorCount.set(0)
            onLongPolling()
            true
        } catch (e: Exception) {
            e.handleLongPollingError()
        }
    }

    // Returns whether the loop should continue
    private suspend fun Exception.handleChatError(onError: suspend (Exception) -> Unit): Boolean {
        Timber.d(this)
        val count = errorCount.incrementAndGet()
        val errorLoopSettings = chatStatRepository.getSettings().loop.messages
        // This compares with equality. For example, with maxErrors 3, the first and second
        // failures each wait retryDelayMillis and continue. The third calls onError, resets the
        // count and stops the loop.
        return if (count == errorLoopSettings.maxErrors) {
            errorCount.set(0)
            onError(this)
            false
        } else {
            delayProvider(errorLoopSettings.retryDelayMillis)
            true
        }
    }

    private suspend fun Exception.handleLongPollingError(): Boolean {
        return when (this) {
            is CancellationException -> {
                false
            }
            is SocketTimeoutException -> {
                true
            }
            else -> {
                Timber.d(this)
                delayProvider(chatStatRepository.getSettings().loop.longpoll.delayMillis)
                true
            }
        }
    }
}
