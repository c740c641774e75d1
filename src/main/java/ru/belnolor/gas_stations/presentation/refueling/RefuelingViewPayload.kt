/*
 * The refueling screen's input: the current rent, if any, and how its request stands.
 */
package ru.belnolor.gas_stations.presentation.refueling

import ru.belnolor.gas_stations.presentation.data.GasStationDataState
import ru.belnolor.rent.domain.entity.Rent

data class RefuelingViewPayload(
    val rent: Rent?,
    val dataState: GasStationDataState,
)
