/*
 * Lets callers change the rent-stop flow data through a transform that maps one value to the next.
 */
package ru.belnolor.rent.domain.interactor

import ru.belnolor.rent.domain.entity.RentStopFlowData

interface RentStopFlowDataPublisher {
    fun update(transform: (RentStopFlowData) -> RentStopFlowData)
}
