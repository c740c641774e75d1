/*
 * Keeps the selected sort option next to a default one, which is the first option supplied, and
 * publishes both as a StateFlow. Reset restores the default, and selection replaces it, each
 * followed by a publish.
 */
package ru.belnolor.rents_long.presentation.search.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption

class SortManager(initialData: InitialData) {
    private val defaultSortOption: SortOption
    private var selectedSortOption: SortOption
    private val mutableState: MutableStateFlow<SortManager.Data>
    val data: SortManager.Data
        get() = mutableState.value

    val state: StateFlow<SortManager.Data>

    init {
        // first throws NoSuchElementException when the option list is empty.
        defaultSortOption = initialData.sortOptions.first()
        selectedSortOption = defaultSortOption
        mutableState = MutableStateFlow(buildData())
        state = mutableState.asStateFlow()
    }

    private fun buildData(): SortManager.Data = SortManager.Data(selectedSortOption, defaultSortOption)

    private fun publish() {
        // Equal Data values are not re-emitted by the StateFlow. So selecting the option that is
        // already selected notifies nobody.
        mutableState.update { buildData() }
    }

    fun resetSortOption() {
        selectedSortOption = defaultSortOption
        publish()
    }

    fun selectSortOption(sortOption: SortOption) {
        // The option is not checked against the initial list.
        selectedSortOption = sortOption
        publish()
    }

    data class Data(
        val selectedSortOption: SortOption,
        val defaultSortOption: SortOption
    )

    data class InitialData(val sortOptions: List<SortOption>)
}
