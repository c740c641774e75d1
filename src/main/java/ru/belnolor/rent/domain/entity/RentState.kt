/*
 * Closed hierarchy of rent stages (booking, ride, review and a two-step refuel), so a when over
 * RentState can be exhaustive. Book and Ride share a header, car params, UI blocks and buttons.
 * Ride adds a tariff, stop info and ride status. Refuel keeps the gas station id in its base
 * class, so both refuel substates expose it uniformly.
 */
package ru.belnolor.rent.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.rent.domain.entity.inner.RentCarParams
import ru.belnolor.rent.domain.entity.inner.RentHeader
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.entity.inner.RentStopInfo
import ru.belnolor.rent.domain.entity.inner.RentTariff

sealed class RentState {
    /**
     * Computed on every access from the runtime class. It yields the concrete subclass's JVM
     * binary name, with nesting shown by $, for example
     * ru.belnolor.rent.domain.entity.RentState$Refuel$OnWay.
     */
    val className: String
        get() = this::class.java.name

    data class Book(
        val header: RentHeader,
        val carParams: RentCarParams?,
        val blocks: List<UiBlock>,
        val buttons: List<ActionButtonUiBlock>,
    ) : RentState()

    data class Ride(
        val header: RentHeader,
        val carParams: RentCarParams?,
        val blocks: List<UiBlock>,
        val buttons: List<ActionButtonUiBlock>,
        val tariff: RentTariff?,
        val stopInfo: RentStopInfo,
        val rideStatus: RentRideStatus,
    ) : RentState()

    /**
     * Review carries only a header, with no blocks, buttons or car params.
     */
    data class Review(
        val header: RentHeader,
    ) : RentState()

    /**
     * stationId is open and overridden by each substate's constructor property, so reading it
     * through a Refuel reference returns the substate's value.
     */
    sealed class Refuel(open val stationId: GasStationId) : RentState() {
        /** Клиент едет на АЗС. */
        data class OnWay(
            override val stationId: GasStationId,
            val isNearStation: Boolean,
        ) : Refuel(stationId)

        /** Клиент заливает бензин. */
        data class InProgress(
            override val stationId: GasStationId,
            val cardPin: String,
            val petrolType: String,
            val petrolAmount: Int,
            val rideStatus: RentRideStatus,
        ) : Refuel(stationId)
    }
}
