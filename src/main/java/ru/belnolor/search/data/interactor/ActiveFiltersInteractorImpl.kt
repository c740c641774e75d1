/*
 * Keeps the user's car filter choice in one MutableStateFlow of an immutable State, so every
 * reader sees the same snapshot. Chosen models are read from the repo on first use and written
 * back through updateModels on every change, keyed by the profile's region id and b2b flag;
 * options, classes and tour regions only change the in-memory State. Each observe method maps the
 * State to one part and drops repeated values, while the get methods read the current value
 * directly. reset publishes an empty tour region list and rebuilds State from the stored models.
 */
package ru.belnolor.search.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.belnolor.search.data.repo.UserFiltersRepo
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.search.domain.interactor.DelikTourRegionsPublisher
import ru.belnolor.search.domain.interactor.FilterOption
import ru.belnolor.search.domain.interactor.Model
import ru.belnolor.search.domain.interactor.ModelId
import ru.belnolor.search.domain.interactor.OptionItem
import ru.belnolor.search.domain.interactor.RegionOption
import ru.belnolor.search.domain.interactor.RegionOptionId
import ru.belnolor.search.domain.interactor.VehicleClass
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

/**
 * The user's active car filters. Chosen models are saved per region and mode (b2b/b2c) in
 * [userFiltersRepo]; options, classes and tour regions live in memory until [reset].
 */
class ActiveFiltersInteractorImpl(
    private val userFiltersRepo: UserFiltersRepo,
    private val profileInteractor: GetProfileInteractor,
    private val delikTourRegionsPublisher: DelikTourRegionsPublisher,
) : ActiveFiltersObserver, ActiveFiltersChanger {

    /**
     * Filters start enabled; disabling hides models from readers but keeps them in models, so
     * enabling again restores them.
     */
    private data class State(
        val filtersEnabled: Boolean = true,
        val options: List<FilterOption> = emptyList(),
        val regions: List<RegionOption> = emptyList(),
        val classes: List<VehicleClass> = emptyList(),
        val models: List<ModelId> = emptyList(),
    ) {
        /** Models count only while filters are enabled. */
        val activeModels: List<ModelId> get() = if (filtersEnabled) models else emptyList()

        /**
         * Example: 2 options, 1 region, 0 classes and 3 models give 6 while enabled, and 3 when
         * disabled.
         */
        val userChoiceCount: Int get() = options.size + regions.size + classes.size + activeModels.size
    }

    /**
     * Lazy, so the profile is first read when a filter is first used, not when this object is
     * built.
     */
    private val state by lazy { MutableStateFlow(State(models = loadModels())) }

    /**
     * Null when there is no profile or it has no region; then loadModels returns an empty list and
     * saveModels does nothing.
     */
    private fun regionKey(): Pair<String, Boolean>? {
        val profile = profileInteractor.getProfile() ?: return null
        val regionId = profile.region?.id ?: return null
        return regionId to profile.userData.isB2b
    }

    private fun loadModels(): List<ModelId> =
        regionKey()?.let { (regionId, isB2b) -> userFiltersRepo.getModels(regionId, isB2b) }.orEmpty()

    private fun saveModels(models: List<ModelId>) {
        regionKey()?.let { (regionId, isB2b) -> userFiltersRepo.saveModels(regionId, isB2b, models) }
    }

    /**
     * Duplicates are dropped before saving, so selecting an already chosen id leaves the list
     * unchanged. The save runs inside the update function, which MutableStateFlow.update may call
     * again if another update wins the race.
     */
    private fun updateModels(transform: (List<ModelId>) -> List<ModelId>) {
        state.update { current ->
            val models = transform(current.models).distinct()
            saveModels(models)
            current.copy(models = models)
        }
    }

    /**
     * Lists are compared by equality, so changes to other State fields emit nothing here.
     */
    override fun observeOptions(): Flow<List<OptionItem>> =
        state.map { it.options }.distinctUntilChanged()

    override fun observeSelectedModels(): Flow<List<Model>> =
        state.map { it.activeModels }.distinctUntilChanged()

    /**
     * Empty while filters are disabled, matching what observeSelectedModels emits.
     */
    override fun getSelectedModels(): List<Model> = state.value.activeModels

    override fun getSelectedClasses(): List<VehicleClass> = state.value.classes

    override fun observeUserChoiceCount(): Flow<Int> =
        state.map { it.userChoiceCount }.distinctUntilChanged()

    override fun setFiltersEnabled(enabled: Boolean) {
        state.update { it.copy(filtersEnabled = enabled) }
    }

    override fun selectOptions(options: List<FilterOption>) {
        state.update { it.copy(options = options) }
    }

    /**
     * The chosen regions become [newOptions], keeping only those among the tour's [regionIds].
     */
    override fun updateRegionOptions(regionIds: List<RegionOptionId>, newOptions: List<RegionOption>) {
        // An option is kept only if it equals an element of regionIds; e.g. newOptions [a, b] with
        // regionIds [b, c] gives [b].
        state.update { it.copy(regions = newOptions.filter { region -> region in regionIds }) }
    }

    override fun selectModels(modelsIds: List<ModelId>) {
        updateModels { modelsIds }
    }

    override fun deselectModels(modelsIds: List<ModelId>) {
        // Removes every occurrence of the given ids; ids that were not chosen are ignored.
        updateModels { models -> models.filterNot { it in modelsIds } }
    }

    override fun selectClasses(vehicleClasses: List<VehicleClass>) {
        state.update { it.copy(classes = vehicleClasses) }
    }

    /**
     * Clears options, classes and tour regions, enables filters and reads the saved models of the
     * current region and mode again.
     */
    override fun reset() {
        delikTourRegionsPublisher.publish(emptyList())
        // Assigning a fresh State also turns filters back on and bypasses updateModels, so nothing
        // is saved.
        state.value = State(models = loadModels())
    }
}
