/*
 * Acts as an in-memory bus for the KYC flow and implements both the publishing and the observing
 * side. Actions are one-off events in a shared flow. State lives in a state flow that always holds
 * the latest value and starts at KycState.Initial.
 */
package ru.belnolor.kyc.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.kyc.domain.entity.KycAction
import ru.belnolor.kyc.domain.entity.KycState
import ru.belnolor.kyc.domain.interactor.KycActionObserver
import ru.belnolor.kyc.domain.interactor.KycActionPublisher

internal class KycActionInteractor : KycActionObserver, KycActionPublisher {

    private val actionFlow by lazy { createActionFlow() }
    private val stateFlow by lazy { createStateFlow() }

    override fun publishAction(action: KycAction) {
        // The unbounded extra buffer means tryEmit never fails for lack of room. With no
        // subscribers the action is lost, because the flow has no replay.
        actionFlow.tryEmit(action)
    }

    override fun getActionFlow(): Flow<KycAction> {
        return actionFlow
    }

    override fun publishState(state: KycState) {
        // The new state replaces the old one unconditionally. If it equals the current value,
        // collectors are not notified again.
        stateFlow.update { state }
    }

    override fun getStateFlow(): Flow<KycState> {
        return stateFlow
    }

    private fun createActionFlow(): MutableSharedFlow<KycAction> {
        return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }

    private fun createStateFlow(): MutableStateFlow<KycState> {
        return MutableStateFlow(KycState.Initial)
    }
}
