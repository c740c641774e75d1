package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.domain.interactor.entity.FilterGroup
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

/** What the configuration filter sheet opens with: the car segments and the filter groups. */
@Immutable
internal data class SearchFilterUiData(
    val carSegments: List<FilterCarSegmentUiData> = emptyList(),
    val filters: List<FilterGroupUiData> = emptyList(),
    val segments: List<FilterCarSegmentUiData> = carSegments,
    val groups: List<FilterGroupUiData> = filters,
)

/** What the sheet applies: the selected segments and, per group, its selected items. */
@Immutable
internal data class SearchFilterResult(
    val segments: List<CarSegment.Id>,
    val groups: List<FilterGroup>,
)
