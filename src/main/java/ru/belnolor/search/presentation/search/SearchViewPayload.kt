/*
 * Inputs for rendering the search sheet: filter data, radar status and the auto-choose and
 * initial-option flags.
 */
package ru.belnolor.search.presentation.search

import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.search.domain.entity.FilterData

data class SearchViewPayload(
    val filterData: FilterData?,
    val radarStatus: RadarStatus,
    val autoChoosePendingState: Boolean?,
    val isInitialOptionSelected: Boolean = false,
)
