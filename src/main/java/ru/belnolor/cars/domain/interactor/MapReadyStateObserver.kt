/*
 * Tells whether the map is ready, either as a flow or as a snapshot.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

interface MapReadyStateObserver {
    fun observeMapReady(): Flow<Boolean>
    fun get(): Boolean
}
