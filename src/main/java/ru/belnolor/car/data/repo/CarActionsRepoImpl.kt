/*
 * Sends car commands through the API and, once a command succeeds, has the rent publisher publish.
 * API errors go to the rent error handler and are rethrown, so nothing is published after a
 * failure. For finish and park, RENT_ONLY publishes at once without any API call.
 */
package ru.belnolor.car.data.repo

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.CarParkRequestDtoMapper
import ru.belnolor.car.domain.interactor.CarActionsRepo
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.util.data.LatLon

class CarActionsRepoImpl(
    private val carApi: CarApi,
    private val rentPublisher: RentPublisher,
    private val rentErrorHandler: RentErrorHandler,
    private val mapper: CarParkRequestDtoMapper
) : CarActionsRepo {

    override suspend fun runAction(actionId: String) {
        runCatching { carApi.run(actionId) }.onFailure {
            rentErrorHandler.handle(it, Unit)
            throw it
        }
        // Waits five seconds after a successful action before publishing.
        delay(5.seconds)
        rentPublisher.publish()
    }

    override suspend fun finish(order: RentMutateOrder) {
        // Only MUTATOR_FIRST yields a Result, and RENT_ONLY returns early, so the chained handlers
        // apply to the open call alone.
        when (order) {
            RentMutateOrder.MUTATOR_FIRST -> runCatching { carApi.open() }
            RentMutateOrder.RENT_ONLY -> {
                rentPublisher.publish()
                return
            }
        }
            .onFailure { withContext(coroutineContext) { handleAndThrowError(it) } }
            .onSuccess { rentPublisher.publish() }
    }

    override suspend fun park(order: RentMutateOrder, coordinates: LatLon?) {
        when (order) {
            RentMutateOrder.MUTATOR_FIRST -> runCatching {
                // Mapping runs inside runCatching, so a mapping error is reported and rethrown
                // just like an API error.
                val request = mapper.map(coordinates)
                carApi.park(request)
            }
            RentMutateOrder.RENT_ONLY -> {
                rentPublisher.publish()
                return
            }
        }
            .onFailure { withContext(coroutineContext) { handleAndThrowError(it) } }
            .onSuccess { rentPublisher.publish() }
    }


    /**
     * Returns Nothing because it always throws after reporting the error.
     */
    private suspend fun handleAndThrowError(error: Throwable): Nothing {
        rentErrorHandler.handle(error, Unit)
        throw error
    }

}
