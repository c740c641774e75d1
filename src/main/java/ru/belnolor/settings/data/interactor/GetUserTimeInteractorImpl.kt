/*
 * Provides the user's UTC offset in seconds, taken from the profile's region or else from the
 * device's raw offset. It also builds a Calendar whose time zone carries that offset.
 */
package ru.belnolor.settings.data.interactor

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor

@StabilityInferred(parameters = 0)
internal class GetUserTimeInteractorImpl(
    private val profileInteractor: GetProfileInteractor,
) : GetUserTimeInteractor {

    override fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        val timezone = TimeZone.getDefault()
        // getTimeMillis yields seconds, so it is converted to milliseconds here; for example,
        // 10800 becomes 10800000 (UTC+3).
        timezone.rawOffset = TimeUnit.SECONDS.toMillis(getTimeMillis()).toInt()
        calendar.timeZone = timezone
        return calendar
    }

    /**
     * Uses the region's timezoneOffset when a profile with a region exists. Otherwise it uses the
     * device raw offset, which excludes daylight saving, converted from milliseconds to seconds.
     */
    override fun getTimeMillis(): Long = profileInteractor
        .getProfile()
        ?.region
        ?.timezoneOffset ?: TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().rawOffset.toLong())
}
