package ru.belnolor.util.coroutine

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.belnolor.util.domain.DispatchersProvider

/**
 * Keeps one scope per tag, all on the main dispatcher.
 */
class CoroutineRunner(private val dispatchersProvider: DispatchersProvider) {

    private val scopes = mutableMapOf<String, CoroutineScope>()

    /**
     * Launches coroutine in the scope of the given tag
     * @param body   Coroutine to be started
     * @param error  Error callback (Optional)
     * @param function Callback invoked when the coroutine finishes (Optional)
     * @param tag    All coroutines with the same tag will cancel prior to start new coroutine.
     * @param errorStrategy What to do after an error: finish or restart after a delay (Optional)
     */
    fun runCoroutine(
        body: suspend CoroutineScope.() -> Unit,
        error: suspend (Throwable) -> Unit = {},
        function: () -> Unit = {},
        tag: String,
        errorStrategy: ErrorStrategy = ErrorStrategy.Done
    ) {
        // Cancels whatever runs under this tag and drops its scope, so a fresh scope is always
        // created below.
        cancel(tag)

        if (scopes[tag] == null) {
            scopes[tag] = CoroutineScope(dispatchersProvider.mainDispatcher + SupervisorJob())
        }

        scopes[tag]?.launch {
            try {
                body()
            } catch (e: Throwable) {
                // Cancellation, from cancel(tag) or a restart under the same tag, is never
                // reported to error or retried.
                if (e !is CancellationException) {
                    error(e)
                    when (errorStrategy) {
                        is ErrorStrategy.Retry -> {
                            // Waits delay milliseconds, then restarts under the same tag,
                            // cancelling this scope. Retries repeat for as long as body keeps
                            // failing.
                            retry(delay = errorStrategy.delay) {
                                runCoroutine(body, error, function, tag, errorStrategy)
                            }
                        }
                        is ErrorStrategy.Done -> {
                            /*no-op*/
                        }
                    }
                }
            } finally {
                // Runs once per attempt, after success, error or cancellation alike.
                function()
            }
        }
    }

    private suspend fun retry(delay: Long, block: () -> Unit) {
        delay(delay)
        block()
    }

    fun cancel(tag: String) {
        scopes[tag]?.cancel()
        scopes.remove(tag)
    }

    fun cancelAll() {
        scopes.values.forEach { it.cancel() }
        scopes.clear()
    }

    fun isActive(tag: String): Boolean {
        // Stays true after body completes normally, because the scope stays in the map until
        // cancel.
        return scopes[tag]?.isActive ?: false
    }

    sealed class ErrorStrategy {
        data class Retry(val delay: Long) : ErrorStrategy()
        object Done : ErrorStrategy()
    }
}
