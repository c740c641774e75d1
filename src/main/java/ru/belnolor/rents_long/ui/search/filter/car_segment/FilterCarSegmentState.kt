/*
 * Holds the segment selection as a Compose snapshot list copied from the input, so composables
 * reading it recompose when it changes. Toggling and resetting replace items with copies. The
 * selected ids and the has-selection check are recomputed on every read.
 */
package ru.belnolor.rents_long.ui.search.filter.car_segment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Stable
internal class FilterCarSegmentState(carSegments: List<FilterCarSegmentUiData>) {

    /**
     * Copying into a snapshot list keeps the caller's list untouched and lets reads be observed.
     */
    private val segmentsState = carSegments.toMutableStateList()

    val segments: List<FilterCarSegmentUiData>
        get() = segmentsState

    private fun hasSelected(): Boolean {
        return segments.any { it.isSelected }
    }

    fun toggleSegment(targetId: CarSegment.Id) {
        // An id not found in the list is ignored. If ids repeat, only the first match is toggled.
        val index = segmentsState.indexOfFirst { it.id == targetId }
        if (index < 0) return

        val target = segmentsState[index]
        // The item is swapped for a copy rather than changed in place, so the list registers a
        // change.
        segmentsState[index] = target.copy(isSelected = !target.isSelected)
    }

    /**
     * The ids are returned in list order.
     */
    val selectedIds: List<CarSegment.Id>
        get() = segments.filter { it.isSelected }.map { it.id }

    fun hasSelectedSegments(): Boolean {
        return hasSelected()
    }

    fun resetSelection() {
        // Clearing keeps every item and its order, only unsetting isSelected.
        segmentsState.replaceAll { it.copy(isSelected = false) }
    }

}

@Composable
internal fun rememberFilterCarSegmentState(
    carSegments: List<FilterCarSegmentUiData>
): FilterCarSegmentState {

    // Because there are no keys, this state is created once and survives recompositions.
    return remember { FilterCarSegmentState(carSegments) }
}
