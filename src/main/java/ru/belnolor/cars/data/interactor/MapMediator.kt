/*
 * Merges cars, rent, free-cars mode, focus, filters and the car-info card into one stream of car
 * data for the map. Each input is collected in its own coroutine under a string tag, so the
 * matching stop method can cancel it by that tag. Every change goes through updateCars. It
 * rebuilds the car map with carsFiltrator, stores the unfocused result in inMemoryCache, then
 * applies the focus filter and emits to carsStateFlow. Call startObservingAll before reading data
 * and stopObservingAll to cancel every job.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import ru.belnolor.car.domain.interactor.CarInfoShowObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.cars.data.mapper.CarsFiltrator
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.entity.CarsData
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.ModelId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerPublisher
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.cars.domain.interactor.CarsUpdateSchedulerPublisher
import ru.belnolor.cars.domain.interactor.CarsUpdateTriggerObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateSchedulerPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateTriggerObserver
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.InMemoryCache

// Подписывается на аренду, режим свободных машин, фильтры, фокус и показ информации об авто,
// на их основе фильтрует авто и публикует итоговые данные
@Suppress("TooManyFunctions")
class MapMediator(
    private val carsObserver: CarsObserver,
    private val carsPublisher: CarsPublisher,
    private val rentObserver: RentObserver,
    private val rentPublisher: RentPublisher,
    private val coroutineRunner: CoroutineRunner,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val carsFiltrator: CarsFiltrator,
    private val rentUpdateTriggerObserver: RentUpdateTriggerObserver,
    private val rentUpdateSchedulerPublisher: RentUpdateSchedulerPublisher,
    private val carFocusObserver: CarFocusObserver,
    private val carsUpdateSchedulerPublisher: CarsUpdateSchedulerPublisher,
    private val carsUpdateTriggerObserver: CarsUpdateTriggerObserver,
    private val carInfoShowObserver: CarInfoShowObserver,
    private val carInfoShowPublisher: CarInfoShowPublisher,
    private val carsLoadAreaPublisher: CarsLoadAreaPublisher,
    private val carsModelsObserver: CarsModelsObserver,
    private val carsHighlightUpdateTriggerPublisher: CarsHighlightUpdateTriggerPublisher,
) {

    /**
     * Отфильтрованные данные об авто для подписчиков.
     */
    private val carsStateFlow: MutableStateFlow<CarsData> by lazy { createCarsStateFlow() }
    /**
     * Holds the car map returned by buildCarsData before the focus filter, so it can hold cars
     * that the focus filter leaves out of carsStateFlow. Both getters and the next updateCars read
     * it.
     */
    private val inMemoryCache = InMemoryCache<Map<CarId, Car>>()

    //region Getters

    /**
     * Отбирает не более 4 авто из кэша относительно [target],
     * при необходимости только модели [modelId].
     */
    fun filterCars(target: LatLon, modelId: String? = null): Map<CarId, Car> =
        carsFiltrator.getNearestCars(
            destinationAddress = target,
            modelId = modelId,
            cachedCars = inMemoryCache.value.orEmpty(),
            limit = 4
        )

    /**
     * Reads the cache, not the state flow, so a car hidden by focus is still found. It returns
     * null while the cache is unset or lacks the id.
     */
    fun getCar(id: String): Car? = inMemoryCache.value.orEmpty()[id.let(::CarId)]

    /**
     * Until the first updateCars this is the initial value: CACHE source with an empty map.
     */
    fun getCarsData(): CarsData = carsStateFlow.value

    /**
     * Maps the focus-filtered data, so it yields null for a car the focus filter dropped. Without
     * a distinct step it can repeat the same car on every emission.
     */
    fun observeCar(id: String): Flow<Car?> = carsStateFlow.map { carsData -> carsData.cars[CarId(id)] }

    fun observeCarsData(): Flow<CarsData> = carsStateFlow

    //endregion

    //region StartAndStop

    private fun startObserveCars() = coroutineRunner.runCoroutine({
        // Publishes true to the update scheduler before collecting. stopObserveCars publishes
        // false to undo it.
        carsUpdateSchedulerPublisher.publish(true)
        carsObserver.observeCars()
            .onEach { carsProperties ->
                val infoShowCar = carInfoShowObserver.get()
                val infoShowCarCarClass = infoShowCar?.model?.type
                // A shown car whose model class equals CarClass.empty() gets its model refilled
                // before the car map is rebuilt. buildCarsData then reads the car back through
                // carInfoShowObserver.get().
                if (infoShowCar != null && infoShowCarCarClass == CarClass.empty()) {
                    updateInfoShowCar(infoShowCar)
                }
                // Only this path passes API data; every other updateCars call passes null.
                updateCars(apiCars = carsProperties)
                // Fires after each API batch, once the new data has been emitted.
                carsHighlightUpdateTriggerPublisher.publish()
            }.launchIn(this)
    }, tag = CARS_MEDIATOR_CARS_JOB)

    private fun startObserveCarsUpdateTrigger() =
        coroutineRunner.runCoroutine({
            // The emitted value is ignored; each trigger only calls carsPublisher.publish(true).
            carsUpdateTriggerObserver.observe()
                .onEach { carsPublisher.publish(true) }
                .launchIn(this)
        }, tag = CARS_MEDIATOR_CARS_UPDATE_TICKER)

    private fun startObserveFilters() = coroutineRunner.runCoroutine({
        // Only changes in the choice count matter here; the count itself is ignored.
        activeFiltersObserver.observeUserChoiceCount()
            .onEach { carsPublisher.publish(true) }
            .launchIn(this)
    }, tag = CARS_MEDIATOR_FILTERS_JOB)

    /**
     * A focus change needs no new data; updateCars just reapplies the focus filter to the cache.
     */
    private fun startObserveFocusedCar() = coroutineRunner.runCoroutine({
        carFocusObserver.observe()
            .onEach { updateCars() }
            .launchIn(this)
    }, tag = CARS_MEDIATOR_SELECTIONS_JOB)

    private fun startObserveFreeCarsState() =
        coroutineRunner.runCoroutine({
            freeCarsModeObserver.observe()
                .onEach { freeCarsMode ->
                    when {
                        // AwaitingOn and On both start the cars job and refresh at once.
                        // NotAllowed, or any other mode, matches no branch and changes nothing
                        // here.
                        freeCarsMode is FreeCarsMode.AwaitingOn || freeCarsMode == FreeCarsMode.On -> {
                            startObserveCars()
                            updateCars()
                        }
                        // Stopping the job also publishes false to the scheduler; the cache is
                        // then rebuilt without API data.
                        freeCarsMode is FreeCarsMode.Off -> {
                            stopObserveCars()
                            updateCars()
                        }
                    }
                }.launchIn(this)
        }, tag = CARS_MEDIATOR_FREE_CARS_MODE_JOB)

    /**
     * Only the rent job passes a Retry error strategy; the other jobs use the runner's default.
     */
    private fun startObserveRent() = coroutineRunner.runCoroutine(
        {
            // Enables the rent scheduler and requests a refresh before collecting, so a first rent
            // value is asked for at once.
            rentUpdateSchedulerPublisher.setAllowed(true)
            rentPublisher.refresh()
            rentObserver.observe()
                .onEach { rent ->
                    when (rent) {
                        // With no rent, the cars job starts whatever the free-cars mode is.
                        null -> startObserveCars()
                        else -> {
                            // During a rent, cars keep loading unless the mode is Off or
                            // NotAllowed. In that case the load area is cleared, the cars job
                            // stops and the data is rebuilt for the rent.
                            val freeCarsMode = freeCarsModeObserver.get()
                            if (freeCarsMode is FreeCarsMode.Off || freeCarsMode is FreeCarsMode.NotAllowed) {
                                carsLoadAreaPublisher.clear()
                                stopObserveCars()
                                updateCars()
                            }
                        }
                    }
                }.launchIn(this)
        },
        tag = CARS_MEDIATOR_RENT_JOB,
        errorStrategy = CoroutineRunner.ErrorStrategy.Retry(5000L)
    )

    private fun startObserveRentUpdateTrigger() =
        coroutineRunner.runCoroutine({
            rentUpdateTriggerObserver.updateFlow
                .onEach { runCatching { rentPublisher.refresh() } }
                .launchIn(this)
        }, tag = CARS_MEDIATOR_RENT_UPDATE_TICKER)

    /**
     * The shown car is part of buildCarsData input, so any change to it rebuilds the data.
     */
    private fun startObserveShowCarInfo() = coroutineRunner.runCoroutine({
        carInfoShowObserver.observe()
            .onEach { updateCars() }
            .launchIn(this)
    }, tag = CARS_MEDIATOR_SHOW_CAR_INFO)

    /**
     * Cancels the job first, then publishes false to the scheduler. This mirrors the true
     * published at the start of startObserveCars.
     */
    private fun stopObserveCars() {
        coroutineRunner.cancel(CARS_MEDIATOR_CARS_JOB)
        carsUpdateSchedulerPublisher.publish(false)
    }

    private fun stopObserveCarsUpdateTrigger() =
        coroutineRunner.cancel(tag = CARS_MEDIATOR_CARS_UPDATE_TICKER)

    private fun stopObserveFilters() = coroutineRunner.cancel(tag = CARS_MEDIATOR_FILTERS_JOB)

    private fun stopObserveFocusedCar() = coroutineRunner.cancel(tag = CARS_MEDIATOR_SELECTIONS_JOB)

    private fun stopObserveFreeCarsState() =
        coroutineRunner.cancel(tag = CARS_MEDIATOR_FREE_CARS_MODE_JOB)

    private fun stopObserveRent() = coroutineRunner.cancel(tag = CARS_MEDIATOR_RENT_JOB)

    /**
     * Besides cancelling the ticker, this disables the rent scheduler that startObserveRent
     * enabled; stopObserveRent alone does not disable it.
     */
    private fun stopObserveRentUpdateTrigger() {
        coroutineRunner.cancel(tag = CARS_MEDIATOR_RENT_UPDATE_TICKER)
        rentUpdateSchedulerPublisher.setAllowed(false)
    }

    private fun stopObserveShowCarInfo() = coroutineRunner.cancel(tag = CARS_MEDIATOR_SHOW_CAR_INFO)

    //endregion

    //region Update

    private suspend fun updateCars(apiCars: Map<CarId, Car>? = null) {
        // Combines API cars (or null), the previous cache, the current rent and the shown car into
        // a cars map plus its source.
        val carsPair = carsFiltrator.buildCarsData(
            carsFromApi = apiCars,
            cachedCars = inMemoryCache.value,
            rent = rentObserver.rent,
            carToShow = carInfoShowObserver.get()
        )

        // The cache is written before the focus filter so it keeps the full set for getCar and
        // filterCars.
        inMemoryCache.value = carsPair.cars

        // Reads the cache just written, together with the current mode, focused id and whether a
        // preview car exists.
        val filteredByFocusCars = carsFiltrator.filterCarsByFocus(
            cars = inMemoryCache.value.orEmpty(),
            freeCarsMode = freeCarsModeObserver.get(),
            carId = carFocusObserver.focusedCarId(),
            hasPreviewCar = carFocusObserver.focusedCar() != null
        )

        // emit on a MutableStateFlow sets the value without suspending; an equal CarsData is not
        // sent to collectors again.
        carsStateFlow.emit(CarsData(carsPair.source, filteredByFocusCars))
    }

    private fun updateInfoShowCar(infoShowCar: Car) {
        // The model is replaced only when the models map holds a CarModel for this id. The car
        // keeps its own classId; otherwise nothing is published.
        val modelId = infoShowCar.model.id.let(::ModelId)
        (carsModelsObserver.get()[modelId] as? CarModel)?.let { model ->
            infoShowCar.copy(model = model.copy(classId = infoShowCar.model.classId))
                .let { carInfoShowPublisher.publish(it) }
        }
    }

    //endregion

    //region StartAndStopAll

    fun startObservingAll() {
        // The cars job is not started directly here; rent null or free mode AwaitingOn/On starts
        // it.
        startObserveRent()
        startObserveFreeCarsState()
        startObserveFocusedCar()
        startObserveFilters()
        startObserveCarsUpdateTrigger()
        startObserveRentUpdateTrigger()
        startObserveShowCarInfo()
    }

    fun stopObservingAll() {
        // The cars job is stopped here directly because it has no matching start in
        // startObservingAll.
        stopObserveCars()
        stopObserveRent()
        stopObserveFocusedCar()
        stopObserveFilters()
        stopObserveFreeCarsState()
        stopObserveCarsUpdateTrigger()
        stopObserveRentUpdateTrigger()
        stopObserveShowCarInfo()
    }

    //endregion

    private fun createCarsStateFlow() = MutableStateFlow(CarsData(CarsData.Source.CACHE, emptyMap()))

    /**
     * Each tag is used by exactly one start and one stop method, which pair up through
     * runCoroutine and cancel.
     */
    private companion object {

        private const val CARS_MEDIATOR_CARS_JOB = "cars_mediator_cars_job"
        private const val CARS_MEDIATOR_CARS_UPDATE_TICKER = "cars_mediator_cars_update_ticker"
        private const val CARS_MEDIATOR_FILTERS_JOB = "cars_mediator_filters_job"
        private const val CARS_MEDIATOR_FREE_CARS_MODE_JOB = "cars_mediator_free_cars_mode_job"
        private const val CARS_MEDIATOR_RENT_JOB = "cars_mediator_rent_job"
        private const val CARS_MEDIATOR_RENT_UPDATE_TICKER = "cars_mediator_rent_update_ticker"
        private const val CARS_MEDIATOR_SELECTIONS_JOB = "cars_mediator_selections_job"
        private const val CARS_MEDIATOR_SHOW_CAR_INFO = "cars_mediator_show_car_info"

    }

}
