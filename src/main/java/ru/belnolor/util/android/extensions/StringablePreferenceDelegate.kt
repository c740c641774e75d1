/*
 * Stores any value as a string preference through a serializer and deserializer pair. A read
 * passes the stored string, or null when the key is absent, straight to deserializer, so the
 * deserializer alone decides the default. EnumPreferenceFallback has exactly that shape. Writes
 * serialize the value and go through commitEditor.
 */
package ru.belnolor.util.android.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringablePreferenceDelegate<T : Any>(
    private val deserializer: (String?) -> T,
    private val preferences: SharedPreferences,
    private val keyProvider: (property: KProperty<*>) -> String,
    private val serializer: (T) -> String,
    private val async: Boolean
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val string = preferences.getString(keyProvider(property), null)
        return deserializer(string)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences
            .edit()
            .putString(keyProvider(property), serializer(value))
            .commitEditor(async)
    }
}
