/*
 * Holds what the filter screen renders: page items, the select-all or reset title, and whether
 * save is enabled.
 */
package ru.belnolor.search.presentation.filter

import ru.belnolor.search.presentation.filter.data.FilterPageUiData

internal data class FilterViewState(
    val pagesUiItems: List<FilterPageUiData>,
    val action: String,
    val saveEnabled: Boolean
)
