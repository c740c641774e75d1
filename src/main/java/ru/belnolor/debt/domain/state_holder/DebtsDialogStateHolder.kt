/*
 * Keeps one hot stream of dialog states shared by publishers and observers, and observers only get
 * states emitted after they start collecting.
 */
package ru.belnolor.debt.domain.state_holder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.debt.domain.entity.DebtsDialogState
import ru.belnolor.debt.domain.interactor.DebtsDialogStateObserver
import ru.belnolor.debt.domain.interactor.DebtsDialogStatePublisher

internal class DebtsDialogStateHolder : DebtsDialogStatePublisher, DebtsDialogStateObserver {
    /**
     * With no replay and an unbounded extra buffer, tryEmit never fails, so slow collectors queue
     * states rather than losing them.
     */
    private val dialogStates = MutableSharedFlow<DebtsDialogState>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observe(): Flow<DebtsDialogState> = dialogStates

    override fun publish(state: DebtsDialogState) {
        dialogStates.tryEmit(state)
    }
}
