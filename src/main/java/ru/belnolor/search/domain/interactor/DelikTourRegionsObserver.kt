package ru.belnolor.search.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * The region ids chosen in the region tour.
 */
interface DelikTourRegionsObserver {

    fun observeRegions(): Flow<List<String>>

    fun get(): List<String>
}
