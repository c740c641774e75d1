/*
 * Watches car models and, on each emission, prunes the selected model filters. The pruning runs
 * only when the model map is not empty and the migration repo reports that the models are not yet
 * updated for the user's B2B status. It then groups the models under each known car class and
 * passes the selected models found in no group to ActiveFiltersChanger.deselectModels. The
 * observing job is stored in jobsHolder under "observe_cars_models".
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.interactor.CarsClassesObserver
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.search.data.repo.SelectedCarsModelsMigrationRepo
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class StartObserveCarModelsEffect(
    private val carsModelsObserver: CarsModelsObserver,
    private val carsClassesObserver: CarsClassesObserver,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val isUserB2bStatusInteractor: IsUserB2bStatusInteractor,
    private val selectedCarsModelsMigrationRepo: SelectedCarsModelsMigrationRepo,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarModels> {

    override fun apply(
        intent: MapIntent.StartObserveCarModels,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The emitted value is not used. updateActiveFilters reads the latest models again through
        // carsModelsObserver.get().
        val job = carsModelsObserver.observe()
            .onEach { updateActiveFilters() }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
        putJob(job, "observe_cars_models", jobsHolder)
    }

    // Keeps only those selected models that belong to one of the known car classes
    private fun updateActiveFilters() {
        val carModels = carsModelsObserver.get()
        // isModelsUpdated is asked for the current B2B status. Nothing in this method marks the
        // models as updated, so the check repeats on every emission.
        val shouldUpdateFilters = !selectedCarsModelsMigrationRepo
            .isModelsUpdated(isUserB2bStatusInteractor.isUserB2b())

        if (carModels.isNotEmpty() && shouldUpdateFilters) {
            // LinkedHashMap keeps the classes in the order carsClassesObserver.get() returns them.
            // A class with no matching models still gets an entry with an empty list.
            val newFilters = LinkedHashMap<CarClass, List<CarModel>>()
            for ((classKey, carClass) in carsClassesObserver.get()) {
                // A model joins a class when its classId equals the value of the class's map key,
                // not a field of the CarClass itself.
                val classId = classKey.value
                // filterIsInstance drops any model-map values that are not CarModel before they
                // are matched by classId.
                newFilters[carClass] = carModels.values.filterIsInstance<CarModel>().filter { it.classId == classId }
            }

            // These are the ids of every model grouped under a known class. The selected models
            // not found among them are passed to deselectModels, even when that list is empty.
            val removeFilters = newFilters.values.flatten().map { it.id }
            // Example: the known classes contain models m1 and m2, and the selected models are m1
            // and m3. Then m3 is passed to deselectModels and m1 stays selected.
            activeFiltersObserver.getSelectedModels()
                .filter { it !in removeFilters }
                .let(activeFiltersChanger::deselectModels)
        }
    }
}
