/*
 * Fans input results out to collectors through one shared flow, serving as both publisher and
 * observer. The flow is created lazily on first use, and with no replay, results published before
 * anyone collects are dropped.
 */
package ru.belnolor.input_field.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.input_field.domain.entity.InputFieldResult
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.domain.interactor.InputFieldResultPublisher

class InputFieldResultInteractor : InputFieldResultObserver, InputFieldResultPublisher {

    private val flowLazy: Lazy<MutableSharedFlow<InputFieldResult>> = lazy { createFlow() }
    private val flow by flowLazy

    private fun createFlow() =
        MutableSharedFlow<InputFieldResult>(extraBufferCapacity = Int.MAX_VALUE)

    override fun publish(result: InputFieldResult) {
        // tryEmit never suspends, and the unbounded extra buffer lets it succeed even when
        // collectors lag.
        flow.tryEmit(result)
    }

    override fun observeResults(): Flow<InputFieldResult> = flow

}
