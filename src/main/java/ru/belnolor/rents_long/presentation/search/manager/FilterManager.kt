/*
 * Holds the user's chosen car segments and per-group filter items and publishes an immutable
 * snapshot of them as a StateFlow. The known filters are indexed by group once. Every public
 * mutator changes the mutable selections and then calls publish, so observers see one snapshot per
 * call. A preselected segment from the initial data is applied during construction.
 */
package ru.belnolor.rents_long.presentation.search.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.rents_long.domain.interactor.entity.CarFilter
import ru.belnolor.rents_long.domain.interactor.entity.FilterGroup
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter

internal class FilterManager(private val initialData: InitialData) {
    private val filtersByGroup: Map<Filter.GroupId, Filter>
    private val selectedCarSegmentIds: MutableList<CarSegment.Id>
    private val selectedFilters: MutableMap<Filter.GroupId, List<Filter.Item.ItemId>>
    private val mutableState: MutableStateFlow<FilterManager.Data>
    val data: FilterManager.Data
        get() = mutableState.value

    val state: StateFlow<FilterManager.Data>

    init {
        // This map is built first because applyGroup validates item ids against it. If two filters
        // share a group id, the later one wins.
        filtersByGroup = buildFiltersByGroup()
        selectedCarSegmentIds = ArrayList()
        selectedFilters = LinkedHashMap()
        // The state starts with empty selections. It must exist before the segment preselection
        // below, because that call publishes.
        mutableState = MutableStateFlow(buildData())
        state = mutableState.asStateFlow()
        val selectedCarFilter = initialData.selectedCarFilter
        if (selectedCarFilter is CarFilter.Segment) {
            selectSegments(listOf(selectedCarFilter.id))
        }
    }

    private fun buildFiltersByGroup(): Map<Filter.GroupId, Filter> {
        return initialData.allFilters.associateBy { it.groupId }
    }

    /**
     * Copies are taken so later changes to the mutable collections don't leak into an already
     * published snapshot.
     */
    private fun buildData(): FilterManager.Data = FilterManager.Data(
        selectedCarSegmentIds.toList(),
        selectedFilters.toMap()
    )

    private fun replaceSelectedSegments(carSegments: List<CarSegment.Id>) {
        selectedCarSegmentIds.clear()
        selectedCarSegmentIds.addAll(carSegments)
    }

    private fun applyGroup(filterGroup: FilterGroup) {
        val groupId = filterGroup.id
        // Keeps only selected ids that the group actually defines, in the group's own item order.
        // For example, if the group has items [a, b, c] and selectedIds is [c, x, a], the result
        // is [a, c]. An unknown group gives null.
        val items = filtersByGroup[groupId]?.items
            ?.filter { item -> filterGroup.selectedIds.contains(item.itemId) }
            ?.map { item -> item.itemId }

        // A null or empty result drops the group, so the map never holds empty selections.
        if (!items.isNullOrEmpty()) {
            selectedFilters[groupId] = items
        } else {
            selectedFilters.remove(groupId)
        }
    }

    private fun publish() {
        mutableState.value = buildData()
    }

    fun clearSelectedSegments() {
        selectedCarSegmentIds.clear()
        publish()
    }

    fun removeGroup(groupId: Filter.GroupId) {
        selectedFilters.remove(groupId)
        publish()
    }

    fun applySelection(carSegments: List<CarSegment.Id>, filterGroups: List<FilterGroup>) {
        // Segments are replaced outright. Groups absent from filterGroups keep their previous
        // selection. State is published once after all changes.
        replaceSelectedSegments(carSegments)
        filterGroups.forEach { filterGroup ->
            applyGroup(filterGroup)
        }
        publish()
    }

    fun selectSegments(carSegments: List<CarSegment.Id>) {
        replaceSelectedSegments(carSegments)
        publish()
    }

    fun selectFilterGroup(filterGroup: FilterGroup) {
        applyGroup(filterGroup)
        publish()
    }

    data class Data(
        val selectedCarSegmentIds: List<CarSegment.Id>,
        val selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>
    )

    data class InitialData(
        val allCarSegments: List<CarSegment>,
        val allFilters: List<Filter>,
        val selectedCarFilter: CarFilter
    )
}
