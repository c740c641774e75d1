package ru.belnolor.search.presentation.search

/**
 * Модель данных для радара
 */

data class SearchRadarViewState(
    val loading: Boolean,
    val info: String
)
