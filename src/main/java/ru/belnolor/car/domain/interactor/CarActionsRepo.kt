package ru.belnolor.car.domain.interactor

import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.util.data.LatLon

/**
 * Each call throws its failure after the rent error handler has seen it; on success the rent is
 * reloaded. finish ends the parking (the car opens and the ride goes on).
 */
interface CarActionsRepo {
    suspend fun finish(order: RentMutateOrder)
    /**
     * The coordinates default to null, so callers may park without a location.
     */
    suspend fun park(order: RentMutateOrder, coordinates: LatLon? = null)
    suspend fun runAction(actionId: String)
}
