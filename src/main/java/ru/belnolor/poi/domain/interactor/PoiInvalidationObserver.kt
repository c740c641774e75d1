package ru.belnolor.poi.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Emits each time the map's points should be reloaded.
 */
interface PoiInvalidationObserver {
    fun observe(): Flow<Boolean>
}
