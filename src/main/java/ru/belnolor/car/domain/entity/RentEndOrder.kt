/*
 * Two ways to end a rent: RentOnly carries RentEndData, EndFirst nullable StopRentParams.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.car.domain.entity.rent.StopRentParams

sealed class RentEndOrder {
    data class RentOnly(val data: RentEndData) : RentEndOrder()
    data class EndFirst(val params: StopRentParams?) : RentEndOrder()
}
