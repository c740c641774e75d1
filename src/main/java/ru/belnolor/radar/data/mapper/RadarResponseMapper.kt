/*
 * Converts between radar settings and the request body that starts a radar search, and turns the
 * server's radar status response into a domain status. The user-time interactor supplies "now" for
 * deciding whether a search is already running and the calendar used for the end time.
 * mapStartParams and mapStatus are independent and share no state.
 */
package ru.belnolor.radar.data.mapper

import java.util.Calendar
import java.util.TimeZone
import ru.belnolor.radar.data.dto.RadarStartParamsDto
import ru.belnolor.radar.data.dto.RadarStatusResponseDto
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.orNow
import ru.belnolor.util.extensions.toSeconds
import ru.belnolor.util.extensions.orZeroDouble
import ru.belnolor.util.extensions.orZeroInt
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.parseDate
import ru.belnolor.util.extensions.scale
import ru.belnolor.util.extensions.unscale

class RadarResponseMapper(private val userTimeInteractor: GetUserTimeInteractor) {

    /**
     * Lat and lon stay null when no target is set. Empty option, car-type and region lists become
     * null. Car-type and region ids that don't parse as Long are dropped before that emptiness
     * check, so a list of only bad ids also becomes null.
     */
    fun mapStartParams(settings: RadarSettings) = RadarStartParamsDto(
            lat = settings.target?.lat,
            lon = settings.target?.lon,
            time = settings.walkTime.scale(),
            timeStart = when (val searchStart = settings.searchStart) {
                is RadarSearchStart.Now -> null
                is RadarSearchStart.AtTime -> settings.searchStart.start.apply {
                    // apply returns the receiver, so this sets UTC on the same Calendar held in
                    // settings, not on a copy; "Now" sends no start time.
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            },
            timeWaiting = settings.searchDuration,
            autoBook = settings.autoBooking,
            options = settings.options?.takeIf { it.isNotEmpty() },
            clazz = settings.carTypes?.mapNotNull { it.toLongOrNull() }?.takeIf { it.isNotEmpty() },
            destinationRegionIds = settings.destinationRegionIds?.mapNotNull { it.toLongOrNull() }?.takeIf { it.isNotEmpty() }
    )

    fun mapStatus(response: RadarStatusResponseDto): RadarStatus {
        // The Calendar's own zone is the default one, so its raw offset is added. For example,
        // under UTC+3 the parsed instant moves forward by 10,800,000 ms. An unparseable date falls
        // back to the current time. A missing date is handled by orNow.
        val current = response.radar?.date?.let {
            Calendar.getInstance().apply {
                // Parsed server time is shifted by the local zone's raw offset
                timeInMillis = it.parseDate()?.let { date ->
                    date.time + timeZone.rawOffset
                } ?: System.currentTimeMillis()
            }
        }.orNow()
        // A missing radar block means no radar is active. Otherwise the search counts as running
        // once its start, compared in whole seconds, is at or before the user's current time.
        return when (val radar = response.radar) {
            null -> RadarStatus.Disabled
            else -> RadarStatus.Enabled(
                    target = LatLon(
                            lat = radar.lat.orZeroDouble(),
                            lon = radar.lon.orZeroDouble()
                    ),
                    autoBook = radar.autoBook.orFalse(),
                    walkTimeMinutes = radar.walkTimeMinutes?.unscale().orZeroInt(),
                    searching = current.toSeconds() <= userTimeInteractor.getCalendar().toSeconds(),
                    startAt = current,
                    endAt = userTimeInteractor.getCalendar().apply {
                        // The end time is the start plus the seconds left. For example, 600
                        // seconds left puts the end 600,000 ms after the start. A missing value
                        // makes the end equal the start.
                        timeInMillis = current.timeInMillis + radar.secondsLeft.orZeroInt() * 1000
                    },
                    messageBooking = radar.messageBooking.orEmpty(),
                    title = radar.title.orEmpty(),
                    subtitle = radar.subtitle.orEmpty()
            )
        }
    }
}
