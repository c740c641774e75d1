/*
 * Shares one list of region strings through a MutableStateFlow: publish replaces it, get reads the
 * current value and observeRegions emits it. Because it is a StateFlow, publishing a list equal to
 * the current one is not emitted again to collectors.
 */
package ru.belnolor.search.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.search.domain.interactor.DelikTourRegionsObserver
import ru.belnolor.search.domain.interactor.DelikTourRegionsPublisher

/**
 * Holds the tour's region selection; starts with none.
 */
class DelikTourRegionsInteractor : DelikTourRegionsObserver, DelikTourRegionsPublisher {

    private val regions = MutableStateFlow<List<String>>(emptyList())

    override fun observeRegions(): Flow<List<String>> = regions

    override fun get(): List<String> = regions.value

    override fun publish(regions: List<String>) {
        this.regions.value = regions
    }
}
