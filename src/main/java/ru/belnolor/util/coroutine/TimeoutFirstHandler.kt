/*
 * Rethrows the stored error in place of a TimeoutCancellationException; other throwables are
 * ignored and the collector is unused.
 */
package ru.belnolor.util.coroutine

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

private class TimeoutFirstHandler(val error: Throwable) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        when (throwable) {
            is TimeoutCancellationException -> {
                throw this.error
            }
        }
    }
}
