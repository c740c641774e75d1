/*
 * Builds the text lines of a watermark from the current or last rent, the watchdog's time and the
 * profile region. The time line is always present. The car lines are added only when both a rent
 * and its car exist. The date format is made lazily with the locale from languageProvider.
 */
package ru.belnolor.app.providers

import java.text.SimpleDateFormat
import java.util.Date
import ru.belnolor.app.R
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.deli_time_watchdog.domain.interactor.DeliTimeWatchdog
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.joinNonBlank

class WatermarkMapperImpl(
    private val resourceManager: ResourceManager,
    private val rentObserver: RentObserver,
    private val getProfileInteractor: GetProfileInteractor,
    private val deliTimeWatchdog: DeliTimeWatchdog,
    private val languageProvider: LanguageProvider,
) : WatermarkMapper {

    override fun getWatermarkLines(): List<String?> = with(rentObserver) {
        // Falls back to lastRent when there is no active rent, so the watermark can still show the
        // finished rent's car.
        val rent = this.rent ?: lastRent
        val car = rent?.car

        val timeZoneMetaData = deliTimeWatchdog.getTrustedTime()
        val dateTime = getDateFormat().format(Date(timeZoneMetaData.timestamp))
        // An untrusted timestamp is still shown, but is first formatted through R.string.i.
        val time = if (timeZoneMetaData.isTrusted) {
            dateTime
        } else {
            resourceManager.getFormattedString(R.string.i, dateTime)
        }

        return@with if (rent != null && car != null) {
            val location = car.location.address
            // Formats the car's lat and lon through R.string.d.
            val gps = car.location.latLon.let { resourceManager.getFormattedString(R.string.d, it.lat, it.lon) }
            val region = getProfileInteractor.getProfile()?.region?.title
            val car = joinNonBlank(arrayOf(car.displayName.orEmpty(), car.number))
            // listOfNotNull drops null entries, so positions shift: with a null region the car
            // text sits at index 3 of a four-item list.
            listOfNotNull(time, location, gps, region, car)
        } else {
            // Always yields a one-item list holding only the time.
            listOfNotNull(time, null, null, null, null)
        }
    }

    private fun getDateFormat(): SimpleDateFormat = dateFormat.value

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(DATE_FORMAT, languageProvider.getLocale())
    }

    /**
     * The locale is read on the first getDateFormat call and kept, so later locale changes do not
     * reach the format.
     */
    private val dateFormat = lazy { createDateFormat() }

    companion object {

        private const val DATE_FORMAT = "dd MMM yyyy, HH:mm:ss z"
    }
}
