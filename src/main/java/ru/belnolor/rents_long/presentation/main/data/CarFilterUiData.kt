/*
 * Describes one filter chip: either the all-cars option or a specific car segment with its title,
 * each carrying whether it is currently checked.
 */
package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Immutable
internal sealed interface CarFilterUiData {

    val isChecked: Boolean

    data class All(
        override val isChecked: Boolean,
    ) : CarFilterUiData

    data class Segment(
        val id: CarSegment.Id,
        val title: String,
        override val isChecked: Boolean,
    ) : CarFilterUiData
}
