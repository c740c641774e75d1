package ru.belnolor.poi.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Asks the map to reload its points.
 */
interface PoiInvalidationTrigger {
    fun trigger()
}

interface PoiInvalidationObserver {
    fun observe(): Flow<Boolean>
}
