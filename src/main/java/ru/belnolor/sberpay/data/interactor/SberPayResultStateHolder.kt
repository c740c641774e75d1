/*
 * Keeps the latest SberPay result state in a StateFlow that starts at Empty. publish replaces the
 * value and collectors of observe receive it, though a value equal to the current one is not
 * re-emitted.
 */
package ru.belnolor.sberpay.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.sberpay.domain.entity.SberPayResultState
import ru.belnolor.sberpay.domain.interactor.SberPayResultObserver
import ru.belnolor.sberpay.domain.interactor.SberPayResultStatePublisher

internal class SberPayResultStateHolder :
  SberPayResultObserver,
  SberPayResultStatePublisher {

  private val state = MutableStateFlow<SberPayResultState>(SberPayResultState.Empty)

  override fun observe(): Flow<SberPayResultState> {
    return state
  }

  override fun publish(state: SberPayResultState) {
    this.state.value = state
  }
}
