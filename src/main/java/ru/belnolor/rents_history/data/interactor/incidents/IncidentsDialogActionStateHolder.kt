/*
 * Passes incidents dialog actions from publishers to observers through one shared flow.
 */
package ru.belnolor.rents_history.data.interactor.incidents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class IncidentsDialogActionStateHolder: IncidentsDialogActionObserver, IncidentsDialogActionPublisher {
    /**
     * With replay 0, any action published while no one is collecting is dropped, and the very
     * large extra buffer keeps tryEmit in publish from failing when collectors are slow.
     */
    private val actionsFlow: MutableSharedFlow<IncidentsDialogAction> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    override val actions: Flow<IncidentsDialogAction>
        get() = actionsFlow

    override fun publish(action: IncidentsDialogAction) {
        actionsFlow.tryEmit(action)
    }
}
