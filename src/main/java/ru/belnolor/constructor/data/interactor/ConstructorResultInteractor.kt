/*
 * Passes constructor results from publishers to observers through one shared flow. One instance
 * fills both roles, so anything published reaches every collector that is active at that moment.
 */
package ru.belnolor.constructor.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.constructor.domain.entity.ConstructorResult
import ru.belnolor.constructor.domain.interactor.ConstructorResultObserver
import ru.belnolor.constructor.domain.interactor.ConstructorResultPublisher

class ConstructorResultInteractor : ConstructorResultPublisher, ConstructorResultObserver {

  private val flow: MutableSharedFlow<ConstructorResult> by lazy { createFlow() }

  override fun observeResults(): Flow<ConstructorResult> {
    return flow
  }

  override fun publish(result: ConstructorResult) {
    // With no replay, a result published while nothing collects is dropped. The near-unbounded
    // extra buffer means tryEmit does not fail when collectors lag.
    flow.tryEmit(result)
  }

  private fun createFlow(): MutableSharedFlow<ConstructorResult> {
    return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
  }
}
