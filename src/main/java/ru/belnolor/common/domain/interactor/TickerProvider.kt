/*
 * Builds cold flows from coroutine delays: getDelayer emits once after waiting, and each collector
 * of either flow runs its own timer.
 */
package ru.belnolor.common.domain.interactor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TickerProvider {

    fun getDelayer(delay: Long): Flow<Unit> {
        return flow {
            delay(delay)
            emit(Unit)
        }
    }

    // Emits Unit after every delay, indefinitely.
    fun getTicker(delay: Long): Flow<Unit> = flow {
        while (true) {
            delay(delay)
            emit(Unit)
        }
    }

}
