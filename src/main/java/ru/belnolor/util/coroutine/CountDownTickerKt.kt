package ru.belnolor.util.coroutine

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Counts this duration down: emits the time left every [period] (90 s with a 1 s period gives
 * 90 s, 89 s, … 0 s), then calls [onFinish].
 */
fun Duration.asCountDownTicker(period: Duration, onFinish: () -> Unit = {}): Flow<Duration> = flow {
    var left = this@asCountDownTicker
    while (left > Duration.ZERO) {
        emit(left)
        delay(period)
        left = (left - period).coerceAtLeast(Duration.ZERO)
    }
    emit(Duration.ZERO)
    onFinish()
}
