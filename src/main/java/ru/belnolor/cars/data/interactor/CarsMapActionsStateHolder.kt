/*
 * Passes map actions from publishers to collectors through a shared flow that has no replay. An
 * action published while nothing is collecting is therefore not delivered later.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsObserver
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher

internal class CarsMapActionsStateHolder :
    CarsMapActionsObserver,
    CarsMapActionsPublisher {

    private val actionsLazy = lazy { createActions() }
    private val actions by actionsLazy

    override fun observeActions(): Flow<CarsMapAction> = actions

    override fun publish(action: CarsMapAction) {
        actions.tryEmit(action)
    }

    /**
     * The very large extra buffer lets tryEmit accept actions without suspending, even when
     * collectors are slow.
     */
    private fun createActions() = MutableSharedFlow<CarsMapAction>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

}
