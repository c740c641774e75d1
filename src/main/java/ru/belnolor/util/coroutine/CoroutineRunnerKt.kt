/*
 * Launches coroutines that report failures to a callback instead of the scope, can relaunch the
 * body after a delay, and lets flows ignore upstream errors.
 */
package ru.belnolor.util.coroutine

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Catches every upstream exception and completes the flow normally, emitting nothing more.
 */
fun <T> Flow<T>.ignoreFlowErrors(): Flow<T> = this.catch { }

fun CoroutineScope.runCoroutine(body: suspend CoroutineScope.() -> Unit): Job {
    return launchWithErrorStrategy(
        body,
        onError = { /*do nothing*/ },
        onFinally = { },
        CoroutineRunner.ErrorStrategy.Done
    )
}

fun CoroutineScope.launchWithErrorStrategy(
    body: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit = { _ -> /*do nothing*/ },
    onFinally: () -> Unit = { /*do nothing*/  },
    strategy: CoroutineRunner.ErrorStrategy = CoroutineRunner.ErrorStrategy.Done
): Job {
    return launch {
        // Cancellation is swallowed without calling onError or retrying, and any other throwable
        // goes to onError.
        try {
            body.invoke(this)
        } catch (cancel: CancellationException) {
        } catch (e: Throwable) {
            onError.invoke(e)
            // Retry strategy relaunches the body in this scope after the configured delay
            if (strategy is CoroutineRunner.ErrorStrategy.Retry) {
                delay(strategy.delay)
                // The retry is a child of this coroutine, so the returned Job stays active until
                // it finishes.
                launchWithErrorStrategy(body, onError, onFinally, strategy)
            }
        } finally {
            // Runs once per attempt, including a failed attempt that has just scheduled a retry.
            onFinally.invoke()
        }
    }
}
