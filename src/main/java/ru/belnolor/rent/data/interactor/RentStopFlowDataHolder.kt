/*
 * Holds the single shared RentStopFlowData and is bound as both its observer and its publisher.
 * update applies each transform through MutableStateFlow.update, which retries if another writer
 * changes the value first.
 */
package ru.belnolor.rent.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.interactor.RentStopFlowDataObserver
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher

internal class RentStopFlowDataHolder(
    override val stateFlow: MutableStateFlow<RentStopFlowData> = MutableStateFlow(RentStopFlowData()),
) : RentStopFlowDataObserver, RentStopFlowDataPublisher {

    override fun update(transform: (RentStopFlowData) -> RentStopFlowData) {
        stateFlow.update(transform)
    }
}
