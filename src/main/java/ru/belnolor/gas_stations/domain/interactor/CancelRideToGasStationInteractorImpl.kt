package ru.belnolor.gas_stations.domain.interactor

import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

class CancelRideToGasStationInteractorImpl(
    private val gasStationRepo: GasStationRepo,
    private val rentPublisher: RentPublisher,
    private val rentErrorHandler: RentErrorHandler
) : CancelRideToGasStationInteractor {

    /**
     * As starting the ride: errors go to rentErrorHandler, and the rent is published either way.
     */
    override suspend fun cancelRide() {
        try {
            gasStationRepo.cancelRideToGasStation()
        } catch (e: Exception) {
            rentErrorHandler.handle(e)
        } finally {
            rentPublisher.publish()
        }
    }
}
