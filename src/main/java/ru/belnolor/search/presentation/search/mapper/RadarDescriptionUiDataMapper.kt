/*
 * Builds a status text for a radar. If the radar is enabled and its start time is later than the
 * user's current time, compared in seconds, it shows the formatted start date. Otherwise it shows
 * the hours and minutes from now until endAt. Any other status, a null status or a null startAt
 * gives an empty string.
 */
package ru.belnolor.search.presentation.search.mapper

import ru.belnolor.components.presentation.mapper.time.TimeMapper
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.extensions.toSeconds

class RadarDescriptionUiDataMapper(
    private val timeMapper: TimeMapper,
    private val userTimeInteractor: GetUserTimeInteractor
) {
    fun describe(status: RadarStatus?): String = (status as? RadarStatus.Enabled)?.startAt?.let { startAt ->
        if (startAt.toSeconds() > userTimeInteractor.getCalendar().toSeconds()) {
            timeMapper.formatDate(startAt)
        } else {
            val endAt = status.endAt
            val seconds = (endAt.timeInMillis - userTimeInteractor.getCalendar().timeInMillis) / 1000
            timeMapper.formatHoursAndMinutes(seconds)
        }
    }.orEmpty()
}
