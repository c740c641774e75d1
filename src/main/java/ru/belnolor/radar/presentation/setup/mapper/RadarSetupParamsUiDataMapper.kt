/*
 * Turns optional radar settings into the parameter texts shown on the setup screen. Missing
 * settings give a placeholder with empty texts and autoBooking set to false. Otherwise walkTime
 * drives the seek bar and its formatted label, the search start becomes display text, and the
 * duration is formatted as hours and minutes. The loading flag is passed through unchanged in both
 * cases.
 */
package ru.belnolor.radar.presentation.setup.mapper

import ru.belnolor.components.presentation.mapper.time.TimeMapper
import ru.belnolor.radar.R
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.presentation.setup.data.RadarDistanceSeekUiData
import ru.belnolor.radar.presentation.setup.data.RadarParamsUiData
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.domain.ResourceManager

class RadarSetupParamsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val timeMapper: TimeMapper,
    private val getUserTimeInteractor: GetUserTimeInteractor,
) {

    fun createParamsUiData(settings: RadarSettings?, loading: Boolean): RadarParamsUiData {
        if (settings == null) {
            // The placeholder seek data uses hard-coded numbers and an empty label instead of the
            // settings.
            val distance = RadarDistanceSeekUiData(25, 0, EMPTY_SEEK_STRING)
            return RadarParamsUiData(distance, false, EMPTY_STRING, EMPTY_STRING, loading)
        } else {
            // The minimum is fixed while the value comes straight from walkTime with no clamping;
            // the label formats the same walkTime.
            val distance = RadarDistanceSeekUiData(
                min = MIN_SEEK_VALUE,
                value = settings.walkTime,
                tickLabels = resourceManager.getFormattedString(R.string.e, settings.walkTime)
            )

            val start = when (val searchStart = settings.searchStart) {
                is RadarSearchStart.Now -> {
                    resourceManager.getString(R.string.p)
                }
                is RadarSearchStart.AtTime -> {
                    val date = searchStart.start

                    // A scheduled start counts only when it is strictly later than the user's
                    // current time; a start in the past or exactly now shows the same text as Now.
                    if (date.after(getUserTimeInteractor.getCalendar())) {
                        timeMapper.formatDate(date)
                    } else {
                        resourceManager.getString(R.string.p)
                    }
                }
            }

            // searchDuration is passed as seconds, so 5400 means 1 hour 30 minutes before
            // formatting.
            val duration = timeMapper.formatHoursAndMinutes(seconds = settings.searchDuration)

            return RadarParamsUiData(
                distance = distance,
                autoBooking = settings.autoBooking,
                start = start,
                duration = duration,
                loading = loading
            )
        }
    }

    private companion object {
        private const val MIN_SEEK_VALUE: Int = 25

        private const val EMPTY_STRING = ""
        private const val EMPTY_SEEK_STRING = ""
    }
}
