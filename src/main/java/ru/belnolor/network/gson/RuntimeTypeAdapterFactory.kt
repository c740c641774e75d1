/*
 * Lets Gson read and write a class hierarchy in one JSON shape, with a label field that names the
 * subtype. Reading parses the whole object into a tree, picks a delegate by its label and decodes
 * the tree with it. Writing encodes the value with its class's delegate and puts the label field
 * first. Subtypes must be registered before Gson first asks for the base type, because create
 * copies the maps into adapter maps at that moment.
 */
package ru.belnolor.network.gson

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a polymorphic [baseType]: the JSON field [typeFieldName] holds the label of the
 * registered subtype the object stands for.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    /**
     * Label lookup for reading. After A is registered under "x" and "y" it holds x→A and y→A,
     * while the map below holds only A→x.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    /**
     * One subtype may stand for several labels; it is written with the first of them.
     */
    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A repeated label throws IllegalArgumentException and leaves both maps unchanged.
        require(label !in labelToSubtype) { "labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel.putIfAbsent(type, label)
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class matches. A request for a subtype returns null here, so Gson
        // serves it with its other adapters.
        if (type.rawType != baseType) return null

        val jsonElementAdapter = gson.getAdapter(com.google.gson.JsonElement::class.java)
        // Resolved once per create call. getDelegateAdapter skips this factory, so a subtype's own
        // adapter never loops back here.
        val labelToDelegate = labelToSubtype.mapValues { (_, subtype) ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }
        val subtypeToDelegate = subtypeToLabel.keys.associateWith { subtype ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val jsonElement = Streams.parse(reader)
                if (jsonElement.isJsonNull) return null
                // The label field must be present, and asJsonObject fails even earlier if the
                // value is not a JSON object.
                val labelElement = jsonElement.asJsonObject.get(typeFieldName)
                    ?: throw JsonParseException("cannot deserialize $baseType because it does not define a field named $typeFieldName")
                val label = labelElement.asString
                // An unknown label reads as null, so a newer server type does not break the response.
                val delegate = labelToDelegate[label] ?: return null
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(jsonElement) as R
            }

            override fun write(out: JsonWriter, value: R?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                // Lookup is by exact runtime class, so an unregistered subclass of a registered
                // subtype throws below.
                val srcType = (value as Any).javaClass
                val label = subtypeToLabel[srcType]
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[srcType] as TypeAdapter<Any>?
                    ?: throw JsonParseException("cannot serialize ${srcType.name}; did you forget to register a subtype?")
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                // Copying into a fresh object places the type field first in the output.
                val clone = JsonObject()
                // A subtype that keeps its own type value (one class for several labels) writes it back.
                clone.add(typeFieldName, jsonObject.get(typeFieldName) ?: JsonPrimitive(label))
                jsonObject.entrySet().forEach { (key, element) ->
                    if (key != typeFieldName) clone.add(key, element)
                }
                jsonElementAdapter.write(out, clone)
            }
        }.nullSafe()
    }

    object InstanceBuilder {
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String = DEFAULT_TYPE_FIELD): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }

    /**
     * The label field name used when neither of() call is given one.
     */
    companion object {
        private const val DEFAULT_TYPE_FIELD = "type"

        fun <T : Any> of(baseType: Class<T>, typeFieldName: String = DEFAULT_TYPE_FIELD): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
