package ru.belnolor.rent.data.interactor

import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentObserver

internal class RentErrorHandlerImpl(private val rentObserver: RentObserver) : RentErrorHandler {

    // Rethrows the error only if refreshing the rent did not change its state
    override suspend fun <T> handle(err: Throwable, result: T): T {
        // The cached rent is read before fetching, so the comparison is against the state as it
        // was when the error happened.
        val rentBeforeUpdate = rentObserver.rent
        val stateBeforeUpdate = rentBeforeUpdate?.state?.className
        val rentAfterUpdate = rentObserver.fetchRent()
        val stateAfterUpdate = rentAfterUpdate?.state?.className
        // Only the state class name is compared: a new state of the same class counts as
        // unchanged, and no rent before and after also rethrows.
        if (stateBeforeUpdate == stateAfterUpdate) {
            throw err
        }
        return result
    }

    // Rethrows the error only if refreshing the rent did not change its state
    override suspend fun handle(err: Throwable) {
        val rentBeforeUpdate = rentObserver.rent
        val stateBeforeUpdate = rentBeforeUpdate?.state?.className
        val rentAfterUpdate = rentObserver.fetchRent()
        val stateAfterUpdate = rentAfterUpdate?.state?.className
        if (stateBeforeUpdate == stateAfterUpdate) {
            throw err
        }
    }
}
