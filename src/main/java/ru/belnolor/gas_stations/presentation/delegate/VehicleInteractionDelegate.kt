package ru.belnolor.gas_stations.presentation.delegate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The car interaction overlay shown while the car is closed or parked: the view model tells what
 * happens, the screen shows it.
 */
class VehicleInteractionDelegate {

    sealed class State {
        object Closed : State()
        data class Message(val text: String) : State()

        /** The interaction failed: [afterClose] runs once the user closes the overlay. */
        data class Failed(val afterClose: () -> Unit) : State()
    }

    private val stateFlow = MutableStateFlow<State>(State.Closed)

    val state: StateFlow<State> get() = stateFlow

    fun showMessage(text: String) {
        stateFlow.value = State.Message(text)
    }

    fun close() {
        stateFlow.value = State.Closed
    }

    fun runAfterClose(action: () -> Unit) {
        stateFlow.value = State.Failed(action)
    }
}
