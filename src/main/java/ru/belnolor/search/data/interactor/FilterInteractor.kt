package ru.belnolor.search.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.entity.CarOption
import ru.belnolor.cars.domain.interactor.CarsClassesObserver
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.domain.interactor.CarsOptionsObserver
import ru.belnolor.search.domain.entity.FilterData
import ru.belnolor.search.domain.entity.FilterModel
import ru.belnolor.search.domain.entity.FilterModels
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver

/**
 * The filters sheet's data: the classes, options and models the map knows, with the user's
 * active choice.
 */
class FilterInteractor(
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val carsClassesObserver: CarsClassesObserver,
    private val carsOptionsObserver: CarsOptionsObserver,
    private val carsModelsObserver: CarsModelsObserver,
) {

    /** The region ids last handed to the active filters by [showOptionsDialog]. */
    private var appliedRegions: List<String> = emptyList()

    /**
     * Emits again on every change of the known classes or options and of the user's choice (the
     * choice count follows the selected classes).
     */
    fun observeFilterData(): Flow<FilterData> = combine(
        carsClassesObserver.observe(),
        carsOptionsObserver.observe(),
        activeFiltersObserver.observeOptions(),
        activeFiltersObserver.observeSelectedModels(),
        activeFiltersObserver.observeUserChoiceCount(),
    ) { classes, options, selectedOptions, selectedModels, userChoiceCount ->
        val models = carsModelsObserver.get().values.filterIsInstance<CarModel>()
        FilterData(
            classes = classes.values.filterIsInstance<CarClass>(),
            options = options.values.filterIsInstance<CarOption>(),
            userChoiceCount = userChoiceCount,
            selectedOptions = selectedOptions,
            selectedClasses = activeFiltersObserver.getSelectedClasses(),
            selectedModels = models.filter { it.id in selectedModels }.map(::toFilterModel),
        )
    }

    /**
     * The models of each known class, with the selected model ids.
     */
    fun filterModels(): Flow<FilterModels> = combine(
        carsClassesObserver.observe(),
        carsModelsObserver.observe(),
        activeFiltersObserver.observeSelectedModels(),
    ) { classes, models, selectedModels ->
        val carModels = models.values.filterIsInstance<CarModel>()
        FilterModels(
            models = classes.values.filterIsInstance<CarClass>().associateWith { carClass ->
                carModels.filter { it.type.id == carClass.id }.map(::toFilterModel)
            },
            selectedModelsIds = selectedModels,
        )
    }

    /**
     * Applies the regions chosen in the region tour: when they differ from the ones applied last,
     * they go to the active filters through [onRegionChanged], and the tour's option is reported
     * as checked while regions are chosen.
     */
    fun showOptionsDialog(
        options: List<CarOption>,
        selectedOptions: List<CarOption>,
        selectedRegions: List<String>,
        onRegionChanged: (List<String>) -> Unit,
        sendAnalytics: (Boolean, CarOption) -> Unit,
    ) {
        if (selectedRegions == appliedRegions) return
        appliedRegions = selectedRegions
        onRegionChanged(selectedRegions)
        options
            .filter { it.delikTour != null && selectedOptions.none { selected -> selected.id == it.id } }
            .forEach { sendAnalytics(selectedRegions.isNotEmpty(), it) }
    }

    private fun toFilterModel(model: CarModel) = FilterModel(
        id = model.id,
        imageUrl = model.iconUrl,
        title = model.name.orEmpty(),
    )
}
