package ru.belnolor.app.utils

import com.google.gson.Gson
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField

/**
 * Wrapper that uses Gson for serializing fields to string and deserializing them from string
 */
class GsonFieldSerializer(
    private val gson: Gson
) : FieldSerializer {
    /**
     * The stored class decides the result type; JSON "null" gives null.
     */
    override fun deserialize(field: SerializedField): Any? {
        return gson.fromJson(field.json, field.clazz)
    }

    override fun serialize(field: Any): SerializedField {
        // The runtime class is used, so subclass fields are written and restored as that class.
        // Generic type arguments are erased, so they are not kept.
        val aClass = field.javaClass
        return SerializedField(gson.toJson(field, aClass), aClass)
    }
}
