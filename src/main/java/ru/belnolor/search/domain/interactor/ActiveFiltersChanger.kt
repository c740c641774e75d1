/*
 * Write side of the active filter state: callers turn filtering on or off, change option, model
 * and class selections, or reset everything.
 */
package ru.belnolor.search.domain.interactor

interface ActiveFiltersChanger {

    fun setFiltersEnabled(enabled: Boolean)

    fun selectOptions(options: List<FilterOption>)

    fun updateRegionOptions(regionIds: List<RegionOptionId>, newOptions: List<RegionOption>)

    fun selectModels(modelsIds: List<ModelId>)

    fun deselectModels(modelsIds: List<ModelId>)

    fun selectClasses(vehicleClasses: List<VehicleClass>)

    fun reset()

}
