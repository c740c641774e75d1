/*
 * Reads radar settings and saves auto-booking through the repository, and carries duration and
 * calendar picks through two shared flows that callers emit into and collect from.
 */
package ru.belnolor.radar.data.interactor

import java.util.Calendar

import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.interactor.RadarSetupInteractor
import ru.belnolor.radar.domain.repo.RadarSetupRepo

class RadarSetupInteractorImpl(
    private val repo: RadarSetupRepo
) : RadarSetupInteractor {

    /**
     * JvmName keeps the generated property getter from clashing with getDurationFlow on the JVM,
     * and lazy creates one flow that every caller reuses.
     */
    @get:JvmName("durationFlowLazy")
    private val durationFlow by lazy { createDurationFlow() }
    @get:JvmName("calendarFlowLazy")
    private val calendarFlow by lazy { createCalendarFlow() }

    override fun getDurationFlow(): MutableSharedFlow<Long> = durationFlow
    override fun getCalendarFlow(): MutableSharedFlow<Calendar> = calendarFlow

    override fun getSettings(): RadarSettings {
        return repo.getSettings()
    }

    override fun setAutoBook(autoBook: Boolean?) {
        repo.saveAutoBooking(autoBook)
    }

    /**
     * The flow has no replay, so values emitted while nothing collects are lost, and the huge
     * buffer keeps tryEmit from failing for slow collectors.
     */
    override fun emitDuration(duration: Long) {
        durationFlow.tryEmit(duration)
    }

    override fun emitCalendar(calendar: Calendar) {
        calendarFlow.tryEmit(calendar)
    }

    private fun createDurationFlow() = MutableSharedFlow<Long>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

    private fun createCalendarFlow() = MutableSharedFlow<Calendar>(
        extraBufferCapacity = Int.MAX_VALUE,
    )
}
