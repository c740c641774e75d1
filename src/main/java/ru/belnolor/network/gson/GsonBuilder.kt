/*
 * Builds the Gson used for API data. A registered type adapter reads each JSON string where an
 * IconUrl is expected and passes it through ApiUrl.resolveUrl. The given polymorphic factories are
 * added after that adapter. Nulls are written out only when isSerializeNullsEnabled is set.
 */
package ru.belnolor.network.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.entity.IconUrl

object GsonBuilder {

    /**
     * A Gson that knows the given polymorphic types and reads [IconUrl]s as absolute addresses.
     */
    fun create(
        factories: List<RuntimeTypeAdapterFactory<*>>,
        apiUrl: ApiUrl,
        isSerializeNullsEnabled: Boolean
    ): Gson {
        val builder = com.google.gson.GsonBuilder()
            .registerTypeAdapter(IconUrl::class.java, IconUrlAdapter(apiUrl).nullSafe())
        factories.forEach { builder.registerTypeAdapterFactory(it) }
        if (isSerializeNullsEnabled) builder.serializeNulls()
        return builder.create()
    }

    private class IconUrlAdapter(private val apiUrl: ApiUrl) : TypeAdapter<IconUrl>() {
        override fun write(out: JsonWriter, value: IconUrl) {
            // Writes the stored address unchanged, so an IconUrl that is read and then written
            // again carries the resolved form, not the raw one.
            out.value(value.url)
        }

        override fun read(reader: JsonReader): IconUrl? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return IconUrl(apiUrl.resolveUrl(reader.nextString()))
        }
    }
}
