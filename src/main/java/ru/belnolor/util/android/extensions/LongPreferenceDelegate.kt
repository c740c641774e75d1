/*
 * Backs a Long property with a SharedPreferences entry whose key is computed from the property on
 * each access. Writes go through commitEditor using the async flag.
 */
package ru.belnolor.util.android.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class LongPreferenceDelegate(
    private val preferences: SharedPreferences,
    private val keyProvider: (property: KProperty<*>) -> String,
    private val defaultProvider: () -> Long,
    private val async: Boolean
) : ReadWriteProperty<Any?, Long> {

    /**
     * The contains check separates a missing key from a stored 0. When the key is missing,
     * defaultProvider() is evaluated on each read and never stored, so the key stays missing until
     * a write.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = when {
        preferences.contains(keyProvider(property)) -> {
            preferences.getLong(keyProvider(property), 0L)
        }
        else -> defaultProvider()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        preferences.edit().putLong(keyProvider(property), value).commitEditor(async)
    }
}
