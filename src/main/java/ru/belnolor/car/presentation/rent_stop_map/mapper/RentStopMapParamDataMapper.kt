package ru.belnolor.car.presentation.rent_stop_map.mapper

import com.google.gson.Gson
import ru.belnolor.car.data.dto.rent_stop_map.CarParkRequest
import ru.belnolor.car.data.dto.rent_stop_map.RentStopMapParams
import ru.belnolor.util.data.LatLon

/**
 * Reads the params string of a rent-stop action. Blank or unreadable params give empty flags and
 * no coordinates.
 */
class RentStopMapParamDataMapper(
    private val gson: Gson,
) {

    fun mapParams(params: String): RentStopMapParams =
        parse(params, RentStopMapParams::class.java) ?: RentStopMapParams()

    /** The stop point under "coordinates"; null when it is absent or lacks lat or lon. */
    fun mapCoordinates(params: String): LatLon? {
        val coordinates = parse(params, CarParkRequest::class.java)?.coordinates ?: return null
        val lat = coordinates.lat ?: return null
        val lon = coordinates.lon ?: return null
        return LatLon(lat, lon)
    }

    private fun <T> parse(params: String, type: Class<T>): T? =
        if (params.isBlank()) null else runCatching { gson.fromJson(params, type) }.getOrNull()
}
