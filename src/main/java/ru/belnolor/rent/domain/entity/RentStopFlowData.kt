/*
 * Describes progress through a flow and an optional parking place, defaulting to a not-started
 * flow with no place chosen.
 */
package ru.belnolor.rent.domain.entity

data class RentStopFlowData(
    val flowState: FlowState = FlowState.NotStarted,
    val parkingPlace: ParkingPlace? = null
) {

    data class ParkingPlace(
        val level: String?,
        val place: String?
    )

    interface FlowState {
        object NotStarted : FlowState
        object InProgress : FlowState
        object Finished : FlowState
        object Canceled : FlowState
    }
}
