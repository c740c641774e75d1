/*
 * The fuel card screen's input: how its request stands and the current rent, if any.
 */
package ru.belnolor.gas_stations.presentation.refuel_card

import ru.belnolor.gas_stations.presentation.data.GasStationDataState
import ru.belnolor.rent.domain.entity.Rent

data class RefuelCardViewPayload(
    val dataState: GasStationDataState,
    val rent: Rent?,
)
