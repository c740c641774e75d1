package ru.belnolor.car.domain.interactor

import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.entity.RentEndReason

interface RentEndRepo {
    /** Ends the rent (the ride, the booking or after the inspection), then reloads the rent. */
    suspend fun endRent(order: RentEndOrder, reason: RentEndReason = RentEndReason.RIDE)
}
