package ru.belnolor.util.domain.location

import ru.belnolor.util.data.LatLon

/**
 * Валидатор географических координат.
 */
object LatLonValidator {

    /**
     * Ranges are inclusive: 90.0 and -180.0 pass, 90.1 fails.
     */
    private val latRange = -90.0..90.0
    private val lonRange = -180.0..180.0

    /**
     * Проверяет валидность коорданат широты и долготы.
     *
     * @param lat широта
     * @param lon долгота
     * @return true если координаты находятся в допустимых диапазонах
     * или false сеоответственно
     */
    fun isValidCoordinates(lat: Double, lon: Double): Boolean {
        // NaN fails both range checks, so a NaN coordinate is always invalid.
        return lat in latRange && lon in lonRange
    }

    /**
     * Проверяет валидность [LatLon] координат.
     *
     * @param location координаты для проверки
     * @return true если координаты валидны
     */
    fun isValid(location: LatLon): Boolean {
        // Validates the lat and lon of the given LatLon with the same ranges.
        return isValidCoordinates(location.lat, location.lon)
    }
}
