/*
 * Starts a ride to the given station through the repository, switching the whole call to the IO
 * dispatcher.
 */
package ru.belnolor.gas_stations.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentPublisher

class StartRideToGasStationInteractorImpl(
    private val rentPublisher: RentPublisher,
    private val gasStationRepo: GasStationRepo,
    private val rentErrorHandler: RentErrorHandler
) : StartRideToGasStationInteractor {

    override suspend fun startRideToGasStation(stationId: String) {
        // The try, error handling and publish all run on IO; an exception goes to the rent error
        // handler rather than the caller, and publish runs either way.
        withContext(Dispatchers.IO) {
            try {
                gasStationRepo.startRideToGasStation(stationId)
            } catch (e: Exception) {
                rentErrorHandler.handle(e)
            } finally {
                rentPublisher.publish()
            }
        }
    }
}
