/*
 * Tracks the default and the currently selected region out of a fixed region list and publishes
 * the pair as a StateFlow. Both regions are looked up by code at construction, and later
 * selections go through the same lookup before the state is rebuilt.
 */
package ru.belnolor.rents_long.presentation.search.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.rents_long_api.domain.entity.filter.Region

class CityManager(private val initialData: InitialData) {
    private val defaultRegion: Region
    private var selectedRegion: Region
    private val mutableState: MutableStateFlow<CityManager.Data>
    val data: CityManager.Data
        get() = mutableState.value

    val state: StateFlow<CityManager.Data>

    init {
        defaultRegion = findDefaultRegion(initialData)
        selectedRegion = findSelectedRegion(initialData)
        // This must follow the two region assignments, because buildData reads them.
        mutableState = MutableStateFlow(buildData())
        state = mutableState.asStateFlow()
    }

    private fun buildData(): CityManager.Data {
        return CityManager.Data(selectedRegion, defaultRegion)
    }

    private fun findRegion(regionId: String): Region {
        // first throws NoSuchElementException when no region has this code, so construction fails
        // on an unknown id.
        return initialData.regions.first { it.code == regionId }
    }

    private fun findDefaultRegion(initialData: InitialData): Region = findRegion(initialData.defaultRegionId)

    private fun findSelectedRegion(initialData: InitialData): Region = findRegion(initialData.selectedRegionId)

    private fun refresh() {
        mutableState.update { buildData() }
    }

    fun selectRegion(regionId: String) {
        // If the lookup throws, the selected region and the published state stay as they were.
        selectedRegion = findRegion(regionId)
        refresh()
    }

    data class Data(
        val selectedRegion: Region,
        val defaultRegion: Region
    )

    data class InitialData(
        val regions: List<Region>,
        val selectedRegionId: String,
        val defaultRegionId: String
    )
}
