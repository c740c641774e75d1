package ru.belnolor.search.presentation.filter

/**
 * action holds the select-all/reset title; saveEnabled requires a non-empty selection.
 */
internal data class FilterViewState(
    val pagesUiItems: List<Any>,
    val action: String,
    val saveEnabled: Boolean
)
