/*
 * Decides whether a chosen start time means a deferred search or an immediate one, measured
 * against the user's current time.
 */
package ru.belnolor.radar.data.mapper

import java.util.Calendar
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.extensions.toMinutes

class RadarSetupMapper(private val userTimeInteractor: GetUserTimeInteractor) {

    /**
     * The comparison is in whole minutes, so a time within the current minute, or any earlier
     * time, gives Now.
     */
    fun mapSearchStart(time: Calendar): RadarSearchStart =
            if (time.toMinutes() > userTimeInteractor.getCalendar().toMinutes()) {
                RadarSearchStart.AtTime(time)
            } else {
                RadarSearchStart.Now
            }
}
