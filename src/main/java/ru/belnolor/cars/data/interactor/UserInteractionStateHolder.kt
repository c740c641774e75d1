/*
 * Keeps the last map view intent set by a publisher so that observers can read it. The value is
 * null until the first setLast.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.cars.domain.interactor.UserInteractionObserver
import ru.belnolor.cars.domain.interactor.UserInteractionPublisher
import ru.belnolor.cars.presentation.data.MapIntent

class UserInteractionStateHolder : UserInteractionObserver, UserInteractionPublisher {

    private val state: MutableStateFlow<MapIntent.View?> = MutableStateFlow(null)

    override val last: MapIntent.View?
        get() = state.value

    override fun setLast(action: MapIntent.View) {
        // The new action replaces the held value outright, whatever that value was.
        state.update {
            action
        }
    }

}
