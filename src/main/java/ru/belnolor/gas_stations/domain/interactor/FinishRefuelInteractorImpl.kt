/*
 * Finishes a refuel through the repository, then sets the should-show flag on
 * isShouldShowRefuelWillCheckInteractor; exceptions go to the rent error handler instead of the
 * caller.
 */
package ru.belnolor.gas_stations.domain.interactor

import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

class FinishRefuelInteractorImpl(
    private val rentPublisher: RentPublisher,
    private val isShouldShowRefuelWillCheckInteractor: IsShouldShowRefuelWillCheckInteractor,
    private val gasStationRepo: GasStationRepo,
    private val rentErrorHandler: RentErrorHandler
) : FinishRefuelInteractor {

    override suspend fun finishRefuel() {
        try {
            gasStationRepo.finishRefuel()
            // Reached only when finishRefuel did not throw, so a failed finish leaves the flag
            // unchanged.
            isShouldShowRefuelWillCheckInteractor.setShouldShow(true)
        } catch (e: Exception) {
            rentErrorHandler.handle(e)
        } finally {
            // Runs after both success and handled failure.
            rentPublisher.publish()
        }
    }
}
