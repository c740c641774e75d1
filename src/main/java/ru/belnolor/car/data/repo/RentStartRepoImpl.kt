/*
 * Starts a rent. With MUTATOR_FIRST it calls the start endpoint, passing failures to the error
 * handler and rethrowing them. Then, with either order, it reloads the rent through RentPublisher.
 */
package ru.belnolor.car.data.repo

import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.domain.interactor.RentStartRepo
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

class RentStartRepoImpl(
    private val carApi: CarApi,
    private val carDtoErrorPublisher: RentPublisher,
    private val errorHandler: RentErrorHandler,
) : RentStartRepo {

    override suspend fun startRent(order: RentMutateOrder) {
        // RENT_ONLY: the ride already started and only the rent update is repeated.
        if (order == RentMutateOrder.MUTATOR_FIRST) {
            runCatching { carApi.startRent() }.onFailure {
                errorHandler.handle(it)
                throw it
            }
        }
        // Reload failures are not caught here; they reach the caller without going through the
        // error handler.
        carDtoErrorPublisher.publish()
    }
}
