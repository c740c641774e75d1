package ru.belnolor.util.coroutine

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

private class TimeoutFirstHandler(val s: Throwable) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, r: Throwable) {
        when (r) {
            is TimeoutCancellationException -> {
                // Only a timeout is swapped for the stored throwable; other throwables return here
                // without being rethrown.
                throw this.s
            }
        }
    }
}
