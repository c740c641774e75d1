/*
 * Defines the user actions that the main rents screen can report, as a sealed hierarchy so that
 * handling code can match every case with an exhaustive when.
 */
package ru.belnolor.rents_long.presentation.main

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Immutable
sealed interface RentsLongMainScreenUiAction : UiAction {

    data object ReloadCars : RentsLongMainScreenUiAction

    data object RefreshScreenData : RentsLongMainScreenUiAction

    data object Close : RentsLongMainScreenUiAction

    data object OpenChat : RentsLongMainScreenUiAction

    data class OpenCar(val id: Int) : RentsLongMainScreenUiAction

    data object ShowAllCars : RentsLongMainScreenUiAction

    data object OpenCalendar : RentsLongMainScreenUiAction

    /**
     * Selecting all segments and selecting one segment share this parent, so code can react to any
     * filter change in one branch.
     */
    sealed interface CarFilterSelected : RentsLongMainScreenUiAction {
        data object All : CarFilterSelected

        data class Filter(
            val carSegmentId: CarSegment.Id,
        ) : CarFilterSelected
    }

    data class RegionSelected(
        val code: String,
    ) : RentsLongMainScreenUiAction
}
