package ru.belnolor.radar.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.radar.domain.entity.RadarResult
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.radar.domain.interactor.RadarInteractor
import ru.belnolor.radar.domain.repo.RadarRepo
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor

/**
 * Keeps the last radar status (null until first loaded) and passes search results from pushes and
 * screens to their observers; results sent while nobody observes are dropped.
 */
class RadarInteractorImpl(
    private val repository: RadarRepo,
    private val userTimeInteractor: GetUserTimeInteractor,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val carsModelsObserver: CarsModelsObserver,
) : RadarInteractor {

    private val status = MutableStateFlow<RadarStatus?>(null)

    private val results = MutableSharedFlow<RadarResult>(extraBufferCapacity = Int.MAX_VALUE)

    override fun publish(status: RadarStatus) {
        this.status.value = status
    }

    override fun observeStatus(check: Boolean): Flow<RadarStatus> =
        status.filterNotNull().onStart { if (check) checkStatus() }

    override suspend fun checkStatus() {
        publish(repository.loadSettings() as RadarStatus)
    }

    override fun results(): Flow<Any> = results

    override fun publish(result: RadarResult) {
        results.tryEmit(result)
    }

    /**
     * The server answers a start with no status, so the status is loaded again afterwards.
     */
    override suspend fun start(settings: RadarSettings) {
        repository.saveSettings(settings)
        checkStatus()
    }

    override suspend fun stop() {
        repository.clearSettings()
        publish(RadarStatus.Disabled)
    }
}
