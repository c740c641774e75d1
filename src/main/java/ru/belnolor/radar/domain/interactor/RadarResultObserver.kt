/*
 * Gives readers a Flow of results, typed only as Any.
 */
package ru.belnolor.radar.domain.interactor

import kotlinx.coroutines.flow.Flow

interface RadarResultObserver {

    fun results(): Flow<Any>
}
