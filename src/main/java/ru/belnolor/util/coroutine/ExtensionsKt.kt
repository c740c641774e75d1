/*
 * Offers coroutine helpers: a launch that runs its block on the IO dispatcher, and tick-based
 * flows. timerFlow emits a counter from 0, countdownFlow turns tick n into initialValue -
 * interval*n, and countdownDurationFlow wraps it with millisecond conversions.
 */
package ru.belnolor.util.coroutine

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun CoroutineRunner.ioLaunch(
    tag: String,
    block: suspend () -> Unit
) {
    runCoroutineWithDefaults(
        block = { withContext(Dispatchers.IO) { block() } },
        tag = tag
    )
}

fun countdownFlow(
    initialValue: Long,
    interval: Long,
    onFinish: () -> Unit
): Flow<Long> {
    return timerFlow(interval).map {
        // Example: 3000 and 1000 give 3000, 2000, 1000, then 0 at tick 3.
        initialValue - interval * it
    }.onEach {
        if (it <= 0L) {
            onFinish()
            // Throwing here ends collection before the zero or negative value is emitted.
            throw CancellationException("Countdown is 0")
        }
    }
}

fun countdownDurationFlow(
    initialValue: Duration,
    interval: Duration,
    onFinish: () -> Unit
): Flow<Duration> =
    countdownFlow(initialValue.inWholeMilliseconds, interval.inWholeMilliseconds, onFinish).map {
        it.toDuration(DurationUnit.MILLISECONDS)
    }

fun timerFlow(
    period: Long, initialDelay: Long = 0, count: Int = Int.MAX_VALUE
): Flow<Int> = flow {
    var counter = 0
    if (initialDelay > 0) {
        delay(initialDelay)
    }
    emit(counter)
    while (currentCoroutineContext().isActive) {
        delay(period)
        counter += 1
        emit(counter)
        // Checked after emitting, so count 3 yields 0 through 3; a count below 1 never matches.
        if (counter == count) {
            throw CancellationException("Timer was aborted, no more elements needed")
        }
    }
}
