/*
 * Loads cars for the map and shares them as a map keyed by CarId. A publish call fetches the
 * styles, classes, models and options from the repo and pushes the last three to their publishers.
 * It then builds filters from the active filters and the free-cars mode, and requests cars for the
 * inflated camera list area. Finally it publishes the map controls data and the load area, and
 * emits the cars into the state flow. Whether the load succeeds or fails, the update scheduler is
 * restarted, and refresh and clear only drop caches and published data.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import ru.belnolor.cars.data.repo.CarsRepo
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarsLoadAreaInfo
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarsClassesPublisher
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsModelsPublisher
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.domain.interactor.CarsOptionsPublisher
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.MapControlsDataPublisher
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.search.domain.entity.Filter
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.domain.DispatchersProvider

internal class CarsInteractor(
    private val repo: CarsRepo,
    private val modelsPublisher: CarsModelsPublisher,
    private val classesPublisher: CarsClassesPublisher,
    private val optionsPublisher: CarsOptionsPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val mapCameraObserver: CarsMapCameraObserver,
    private val loadAreaPublisher: CarsLoadAreaPublisher,
    private val rentObserver: RentObserver,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val updateScheduler: CarsUpdateScheduler,
    private val mapControlsDataPublisher: MapControlsDataPublisher,
) : CarsObserver,
    CarsPublisher {

    /**
     * The flow is created on first access and starts as an empty map, so observers see no cars
     * until a publish succeeds.
     */
    private val stateLazy = lazy { MutableStateFlow<Map<CarId, Car>>(emptyMap()) }
    private val state by stateLazy

    override fun observeCars(): Flow<Map<CarId, Car>> = state

    /**
     * When isRefresh is true, every lookup bypasses the cache. runCatching takes in any failure,
     * including one thrown by a publisher, so the state keeps its previous cars.
     */
    override suspend fun publish(isRefresh: Boolean) {
        runCatching {
            // All loading runs on the default dispatcher, and only the resulting car map leaves
            // this block.
            val combinedResult = withContext(dispatchersProvider.defaultDispatcher) {
                val carStyles = repo.getStyles(allowCache = !isRefresh)
                val classes = repo.getClasses(allowCache = !isRefresh)
                classesPublisher.publish(classes)
                // Classes must be fetched first because getModels takes them as input.
                val models = repo.getModels(allowCache = !isRefresh, carsClasses = classes)
                modelsPublisher.publish(models)
                val options = repo.getOptions(allowCache = !isRefresh)
                optionsPublisher.publish(options)
                // The list area is used, not the visible area. With no camera or no list area,
                // mapArea is null, the cars request has no area, and the load area is published as
                // null.
                val mapArea = mapCameraObserver
                    .get()
                    ?.listArea
                    ?.let { MapArea(it.northeast, it.southwest).inflate() }

                val mode = freeCarsModeObserver.get()
                // While free-cars mode is on or about to turn on, the user's filters are ignored
                // and no classes, models or options are sent.
                val selectedClasses = if (
                    mode is FreeCarsMode.On || mode is FreeCarsMode.AwaitingOn
                ) {
                    emptyList()
                } else {
                    activeFiltersObserver.getSelectedClasses()
                }
                val chosenFilters = if (mode is FreeCarsMode.On || mode is FreeCarsMode.AwaitingOn) {
                    emptyList()
                } else {
                    // first() suspends until the options flow emits once.
                    activeFiltersObserver.getSelectedModels().map { Filter.Model(it) } +
                        activeFiltersObserver.observeOptions().first().map { Filter.Option(it.id) }
                }
                // Rent mode means the rent observer currently holds a rent.
                val isRentMode = (rentObserver.rent != null)

                val result = repo.getCars(
                    carsStyles = carStyles,
                    carsModels = models,
                    carsOptions = options,
                    filters = selectedClasses.map { Filter.Class(it.id) } + chosenFilters,
                    area = mapArea,
                    hasRent = isRentMode,
                )
                mapControlsDataPublisher.publish(result.mapControlsData)
                // Load area details are published only together with a non-null area.
                loadAreaPublisher.publish(mapArea?.let { CarsLoadAreaInfo(it, result.loadAreaDetails) })
                result.cars
            }
            // The previous map is replaced as a whole, and a map equal to the current one is not
            // delivered again by the state flow.
            state.emit(combinedResult)
        }
        // The next update is scheduled whether the request succeeded or failed
        updateScheduler.restart()
    }

    /** Loads the cars again soon; without [allowCache] the lookups are loaded anew too. */
    override fun refresh(allowCache: Boolean) {
        if (!allowCache) repo.clearCache()
        // Nothing is fetched here, because the load itself is left to the scheduler.
        updateScheduler.requestUpdate()
    }

    /**
     * The scheduler is not stopped here, so an update it already has pending can fill the data
     * again.
     */
    override fun clear() {
        loadAreaPublisher.clear()
        mapControlsDataPublisher.clear()
        repo.clearCache()
        state.value = emptyMap()
        classesPublisher.clear()
        optionsPublisher.clear()
        modelsPublisher.clear()
    }

}
