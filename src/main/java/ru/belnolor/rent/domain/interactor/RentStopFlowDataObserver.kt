/*
 * Reads the current value of an untyped state flow as RentStopFlowData by casting it.
 */
package ru.belnolor.rent.domain.interactor

import kotlinx.coroutines.flow.StateFlow
import ru.belnolor.rent.domain.entity.RentStopFlowData

interface RentStopFlowDataObserver {

    val stateFlow: StateFlow<*>

    fun get(): RentStopFlowData {
        return stateFlow.value as RentStopFlowData
    }
}
