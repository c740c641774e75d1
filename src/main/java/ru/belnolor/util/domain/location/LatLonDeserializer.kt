package ru.belnolor.util.domain.location

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belnolor.util.data.LatLon
import java.lang.reflect.Type

/**
 * Кастомный десериализатор для [LatLon] из JSON.
 *
 * Поддерживает различные варианты именования полей:
 * - `lat` + `lon`
 * - `lat` + `lng`
 * - `latitude` + `longitude`
 *
 * @param latLonFields список пар имен полей для поиска координат.
 *                     По умолчанию: ["lat" to "lon", "lat" to "lng", "latitude" to "longitude"]
 *
 * @throws IllegalArgumentException если список пар полей пуст
 *
 */
class LatLonDeserializer(
    private val latLonFields: List<Pair<String, String>> = listOf(
        "lat" to "lon",
        "lat" to "lng",
        "latitude" to "longitude"
    )
) : JsonDeserializer<LatLon> {

    init {
        // An empty list would make deserialize always return null, so it is rejected at
        // construction.
        require(latLonFields.isNotEmpty())
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LatLon? {
        // Null input, or a non-object element, yields null rather than an exception.
        val jsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null

        // Пробуем распарсить по каждой паре полей
        for ((latField, lonField) in latLonFields) {
            // A value that fails to parse counts as absent for this pair.
            val lat = jsonObject.get(latField)
                ?.let { parseDoubleSafe(it) }

            val lon = jsonObject.get(lonField)
                ?.let { parseDoubleSafe(it) }

            // The first pair where both values parse wins; later pairs are not tried after it.
            if (lat != null && lon != null) {
                val location = LatLon(lat, lon)
                // Out-of-range coordinates give null even if a later pair might hold valid ones;
                // e.g. lat 91.0 returns null.
                return if (LatLonValidator.isValid(location)) location else null
            }
        }

        return null
    }
}
