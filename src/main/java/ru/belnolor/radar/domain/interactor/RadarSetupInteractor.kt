package ru.belnolor.radar.domain.interactor

import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.radar.domain.entity.RadarSettings

/**
 * Radar settings being set up, and the duration and start date the setup's sub-screens choose:
 * the publishers and observers of those choices are this interactor's flows.
 */
interface RadarSetupInteractor :
    RadarDurationChangePublisher,
    RadarDurationChangeObserver,
    RadarStartDateChangePublisher,
    RadarStartDateChangeObserver {

    fun getDurationFlow(): MutableSharedFlow<Long>

    fun getCalendarFlow(): MutableSharedFlow<Calendar>

    fun getSettings(): RadarSettings

    fun setAutoBook(autoBook: Boolean?)

    fun emitDuration(duration: Long)

    fun emitCalendar(calendar: Calendar)

    override fun publishDuration(duration: Long) = emitDuration(duration)

    override fun durationChanges(): Flow<Long> = getDurationFlow()

    override fun publishStartDate(calendar: Calendar) = emitCalendar(calendar)

    override fun changes(): Flow<Calendar> = getCalendarFlow()
}
