package ru.belnolor.rent.domain.interactor

import ru.belnolor.rent.domain.entity.Rent

interface RentPublisher {
    suspend fun refresh()

    /** Loads the rent after a change of it; a failure comes as RentUpdateException. */
    suspend fun publish()

    /** Publishes a rent changed on this side, until the next load. */
    fun publish(rent: Rent)
}
