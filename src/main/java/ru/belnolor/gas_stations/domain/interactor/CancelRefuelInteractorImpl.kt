package ru.belnolor.gas_stations.domain.interactor

import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

/**
 * Cancelling the refuel ends the ride to the station it belongs to; as the other steps, errors go
 * to rentErrorHandler and the rent is published either way.
 */
class CancelRefuelInteractorImpl(
    private val gasStationRepo: GasStationRepo,
    private val rentPublisher: RentPublisher,
    private val rentErrorHandler: RentErrorHandler,
) : CancelRefuelInteractor {

    override suspend fun execute() {
        try {
            gasStationRepo.cancelRideToGasStation()
        } catch (e: Exception) {
            rentErrorHandler.handle(e)
        } finally {
            rentPublisher.publish()
        }
    }
}
