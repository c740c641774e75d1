/*
 * Narrows a list of car configurations to the chosen segments and filter items, then orders it by
 * one sort option. The public entry chains two private filters and a sort over one lazy sequence.
 * Nothing runs until the final list is built. The class holds no state, so calls don't depend on
 * each other.
 */
package ru.belnolor.rents_long.presentation.search.helper

import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration

class CarTransformationHelper {
    private fun filterBySegmentIds(
        carConfigurations: Sequence<CarConfiguration>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): Sequence<CarConfiguration> = carConfigurations.filter { carConfiguration ->
        matchesSegment(selectedCarSegmentIds, carConfiguration)
    }

    private fun matchesSegment(selectedCarSegmentIds: List<CarSegment.Id>, carConfiguration: CarConfiguration): Boolean {
        // An empty selection means no segment restriction, so every configuration passes.
        return if (selectedCarSegmentIds.isEmpty()) true else selectedCarSegmentIds.contains(carConfiguration.segmentId)
    }

    private fun filterByFilters(
        carConfigurations: Sequence<CarConfiguration>,
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>
    ): Sequence<CarConfiguration> = carConfigurations.filter { carConfiguration ->
        matchesFilters(selectedFilters, carConfiguration)
    }

    // A configuration matches when every selected group shares an item with it.
    private fun matchesFilters(
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        carConfiguration: CarConfiguration
    ): Boolean {
        if (selectedFilters.isEmpty()) {
            return true
        } else {
            // Each entry becomes true, false or null. It is null when the configuration has no
            // values for that group. For example, with {color: [red, blue]}, a configuration with
            // color [blue] gives true, one with color [green] gives false, and one without color
            // gives null. A selected group with an empty item list always gives false.
            val matches = selectedFilters.map { (groupId, itemIds) ->
                carConfiguration.filterValues[groupId]?.any { itemId -> itemIds.any { it == itemId } }
            }
            // Comparing to true makes null count as a mismatch, so lacking a selected group
            // rejects the configuration.
            return matches.all { it == true }
        }
    }

    private fun sortConfigurations(
        carConfigurations: Sequence<CarConfiguration>,
        sortOption: SortOption
    ): Sequence<CarConfiguration> {
        val sortType = sortOption.sortType
        // A configuration with no value for the sort type yields null.
        val selector: (CarConfiguration) -> Int? = { carConfiguration -> getSortValue(sortType, carConfiguration) }
        // sortedBy puts null keys first and sortedByDescending puts them last. Both sorts are
        // stable, so equal keys keep their filtered order.
        return when (sortOption.sortOrder) {
            SortOption.SortOrder.ASC -> carConfigurations.sortedBy(selector)
            SortOption.SortOrder.DESC -> carConfigurations.sortedByDescending(selector)
        }
    }

    private fun getSortValue(sortType: SortOption.SortType, carConfiguration: CarConfiguration): Int? {
        return carConfiguration.sortValues[sortType]
    }

    fun filterAndSort(
        carConfigurations: List<CarConfiguration>,
        selectedCarSegmentIds: List<CarSegment.Id>,
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        sortOption: SortOption
    ): List<CarConfiguration> {
        // The sequence defers both filters until the sort pulls elements, so no intermediate lists
        // are built.
        var sequence: Sequence<CarConfiguration> = carConfigurations.asSequence()
        sequence = filterBySegmentIds(sequence, selectedCarSegmentIds)
        sequence = filterByFilters(sequence, selectedFilters)
        return sortConfigurations(sequence, sortOption).toList()
    }
}
