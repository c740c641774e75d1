/*
 * Holds the editable filter selection in Compose snapshot state lists, seeded once from the ui
 * data. Each change swaps a whole new immutable group or segment in at its index, which is what
 * Compose observes. buildResult turns the current selection into selected segment ids plus
 * selected item ids for each group. rememberSearchFilterState keeps one instance across
 * recompositions.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList

import ru.belnolor.rents_long.domain.interactor.entity.FilterGroup
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId

@Stable
internal class SearchFilterState(uiData: SearchFilterUiData) {
    /**
     * The lists are filled from the ui data here, and later edits change only this state, never
     * the passed ui data.
     */
    private val segmentsState = uiData.segments.toMutableStateList()
    private val groupsState = uiData.groups.toMutableStateList()

    /**
     * Exposes the state list itself as a read-only List, so reads stay observed by Compose.
     */
    val segments: List<FilterCarSegmentUiData>
        get() = segmentsState

    val groups: List<FilterGroupUiData>
        get() = groupsState

    fun selectItem(
        groupId: GroupId,
        itemId: ItemId,
    ) {
        // A group id that is not present makes the call do nothing.
        val index = groupsState.indexOfFirst { it.id == groupId }
        if (index < 0) return
        val oldGroup = groupsState[index]
        val newGroup =
            oldGroup.copy(
                items =
                    oldGroup.items.map {
                        // Only the matching item flips, so a second call with the same ids
                        // restores the previous value.
                        if (it.id != itemId) return@map it
                        it.copy(isSelected = !it.isSelected)
                    },
            )
        // Replacing the element, rather than mutating an item, is what notifies observers of the
        // state list.
        groupsState[index] = newGroup
    }

    /**
     * Toggles the selection, so choosing a selected segment deselects it; an unknown id is
     * ignored.
     */
    fun selectSegment(targetId: CarSegment.Id) {
        val index = segmentsState.indexOfFirst { it.id == targetId }
        if (index < 0) return
        val oldSegment = segmentsState[index]
        val newSegment = oldSegment.copy(isSelected = !oldSegment.isSelected)
        segmentsState[index] = newSegment
    }

    /**
     * Every group appears in the result, with an empty selectedIds when nothing in it is chosen.
     * For example, drive with Передний on gives FilterGroup(GroupId(0), [ItemId(0)]).
     */
    fun buildResult() =
        SearchFilterResult(
            segments = segments.filter { it.isSelected }.map { it.id },
            groups =
                groups.map { group ->
                    FilterGroup(
                        id = group.id,
                        selectedIds = group.items.filter { it.isSelected }.map { it.id },
                    )
                },
        )

    /**
     * Returns true when at least one segment or at least one item in any group is selected.
     */
    fun hasAnySelection() = hasSelectedSegmentsInternal() || hasSelectedItemsInternal()

    fun hasSelectedSegments() = hasSelectedSegmentsInternal()

    fun resetSegments() {
        segmentsState.replaceAll { it.copy(isSelected = false) }
    }

    /**
     * Clears every item of the matching group; an unknown id changes nothing.
     */
    fun resetGroup(targetId: GroupId) {
        val index = groupsState.indexOfFirst { it.id == targetId }
        if (index < 0) return
        val oldGroup = groupsState[index]
        val newGroup = oldGroup.copy(items = oldGroup.items.map { it.copy(isSelected = false) })
        groupsState[index] = newGroup
    }

    /**
     * Clears segments first, then every item in every group.
     */
    fun resetAll() {
        resetSegments()
        groupsState.replaceAll { group ->
            group.copy(
                items = group.items.map { item -> item.copy(isSelected = false) },
            )
        }
    }

    private fun hasSelectedSegmentsInternal() = segments.any { it.isSelected }

    private fun hasSelectedItemsInternal() = groups.any { group -> group.items.any { it.isSelected } }
}

/**
 * remember has no keys, so data is read only on the first composition. A later, different data
 * argument does not rebuild the state.
 */
@Composable
internal fun rememberSearchFilterState(data: SearchFilterUiData): SearchFilterState {
    val state = remember {
        SearchFilterState(data)
    }
    return state
}
