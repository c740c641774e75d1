/*
 * Starts a refuel through the repository; an exception is passed to the rent error handler rather
 * than rethrown, and the rent publisher runs whether the start succeeded or failed.
 */
package ru.belnolor.gas_stations.domain.interactor

import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

class StartRefuelInteractorImpl(
    private val gasStationRepo: GasStationRepo,
    private val rentPublisher: RentPublisher,
    private val rentErrorHandler: RentErrorHandler
) : StartRefuelInteractor {

    override suspend fun startRefuel() {
        try {
            gasStationRepo.startRefuel()
        } catch (e: Exception) {
            rentErrorHandler.handle(e)
        } finally {
            rentPublisher.publish()
        }
    }
}
