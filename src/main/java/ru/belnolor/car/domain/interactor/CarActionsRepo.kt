package ru.belnolor.car.domain.interactor

import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.util.data.LatLon

/**
 * Failures come back inside Result rather than as thrown exceptions.
 */
interface CarActionsRepo {
    suspend fun finish(order: RentMutateOrder): Result<RentMutateOrder>
    /**
     * The coordinates default to null, so callers may park without a location.
     */
    suspend fun park(order: RentMutateOrder, coordinates: LatLon? = null): Result<RentMutateOrder>
    suspend fun runAction(actionId: String): Result<RentMutateOrder>
}
