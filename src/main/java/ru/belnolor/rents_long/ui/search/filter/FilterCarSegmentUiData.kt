/*
 * Holds one car segment as the filter panel shows it: its domain id, title, image and whether it
 * is selected.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Immutable

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Immutable
internal data class FilterCarSegmentUiData(
    val id: CarSegment.Id,
    val title: String,
    val image: ComponentIcon.Image,
    val isSelected: Boolean,
)
