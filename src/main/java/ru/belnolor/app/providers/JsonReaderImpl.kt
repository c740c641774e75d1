/*
 * Converts between JSON text, Gson's JsonObject and plain maps. Failures are logged at debug level
 * and turned into empty fallbacks instead of being thrown.
 */
package ru.belnolor.app.providers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ru.belnolor.common.domain.mapper.JsonReader
import timber.log.Timber

class JsonReaderImpl(
    private val gson: Gson
) : JsonReader {

    /**
     * Text that fails to parse as a JsonObject is logged, and JsonNull is returned in its place.
     */
    override fun parseJson(string: String): JsonElement {
        return runCatching {
            gson.fromJson(string, JsonObject::class.java)
        }.onFailure {
            Timber.d(it)
        }.getOrDefault(JsonNull.INSTANCE)
    }

    /**
     * Any element that is not a JsonObject, such as an array, a primitive or JsonNull, gives an
     * empty string instead of serialized text.
     */
    override fun toJsonString(jsonElement: JsonElement): String {
        if (jsonElement !is JsonObject) {
            return ""
        }
        return runCatching {
            gson.toJson(jsonElement, JsonObject::class.java)
        }.onFailure {
            Timber.d(it)
        }.getOrDefault("")
    }

    /**
     * Serializes the object through toJsonString, then parses that text back into a Map using a
     * TypeToken. Input that is not an object gives an empty map, and a parse failure gives the
     * empty map declared below.
     */
    override fun toMap(jsonElement: JsonElement): Map<String, Any?> {
        if (jsonElement !is JsonObject) {
            return mapOf()
        }
        val map: Map<String, Any?> = mapOf()
        return runCatching {
            gson.fromJson<Map<String, Any?>>(
                toJsonString(jsonElement),
                object : TypeToken<Map<String, Any?>>() {}.type,
            )
        }.onFailure {
            Timber.d(it)
        }.getOrDefault(map)
    }

}
