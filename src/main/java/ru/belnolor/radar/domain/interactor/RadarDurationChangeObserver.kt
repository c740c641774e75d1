/*
 * Gives readers a Flow of Long duration values as they change.
 */
package ru.belnolor.radar.domain.interactor

import kotlinx.coroutines.flow.Flow

interface RadarDurationChangeObserver {

    fun durationChanges(): Flow<Long>
}
