/*
 * Gives the chosen search start dates as a flow of Calendar.
 */
package ru.belnolor.radar.domain.interactor

import java.util.Calendar
import kotlinx.coroutines.flow.Flow

interface RadarStartDateChangeObserver {
    fun changes(): Flow<Calendar>
}
