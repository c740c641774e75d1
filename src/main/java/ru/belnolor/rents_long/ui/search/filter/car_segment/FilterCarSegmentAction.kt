/*
 * Defines the actions the car-segment filter UI can emit; its only action selects a segment by id.
 */
package ru.belnolor.rents_long.ui.search.filter.car_segment

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Immutable
sealed interface FilterCarSegmentAction : UiAction {
    data class SelectSegment(val id: CarSegment.Id) : FilterCarSegmentAction
}
