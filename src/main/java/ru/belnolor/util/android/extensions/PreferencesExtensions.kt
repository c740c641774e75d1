/*
 * Builds SharedPreferences-backed property delegates for Boolean, nullable Int, String and
 * string-list values. Each delegate computes its key from the property through keyName, which is
 * the property name by default. Every get reads the preferences again, with no caching. Every set
 * writes through commitEditor.
 */
package ru.belnolor.util.android.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * apply() updates memory at once and persists in the background. commit() blocks until the value
 * is written, and its Boolean success result is discarded here.
 */
internal fun SharedPreferences.Editor.commitEditor(async: Boolean) {
    when (async) {
        true -> apply()
        else -> commit()
    }
}

@Suppress("unused")
fun SharedPreferences.booleanPreference(
    defaultValue: () -> Boolean,
    keyName: (property: KProperty<*>) -> String = KProperty<*>::name,
    async: Boolean = true
): ReadWriteProperty<Any?, Boolean> {
    return object : ReadWriteProperty<Any?, Boolean> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // defaultValue() runs on every read, even when the key exists, because it is passed as
            // getBoolean's fallback.
            return getBoolean(keyName(property), defaultValue())
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            edit().putBoolean(keyName(property), value).commitEditor(async)
        }
    }
}

@Suppress("unused")
fun SharedPreferences.intPreference(
    keyName: (property: KProperty<*>) -> String = KProperty<*>::name,
    async: Boolean = true
): ReadWriteProperty<Any?, Int?> {
    return object : ReadWriteProperty<Any?, Int?> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int? {
            // The contains check lets a stored 0 come back as 0, while an absent key gives null.
            return if (contains(keyName(property))) {
                getInt(keyName(property), 0)
            } else {
                null
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int?) {
            edit()
                .run {
                    // Writing null removes the key, so the next read returns null again rather
                    // than 0.
                    if (value == null) {
                        remove(keyName(property))
                    } else {
                        putInt(keyName(property), value)
                    }
                }
                .commitEditor(async)
        }
    }
}

@Suppress("unused")
fun SharedPreferences.stringPreference(
    defaultValue: () -> String = { "" },
    keyName: (property: KProperty<*>) -> String = KProperty<*>::name,
    async: Boolean = true
): ReadWriteProperty<Any?, String> {
    return object : ReadWriteProperty<Any?, String> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            // getString is typed nullable, so the elvis supplies the default a second time. On
            // that path defaultValue() can run twice.
            return getString(keyName(property), defaultValue()) ?: defaultValue()
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            edit().putString(keyName(property), value).commitEditor(async)
        }
    }
}

@Suppress("unused")
fun SharedPreferences.stringSetPreference(
    defaultValue: () -> kotlin.collections.List<String> = {
        kotlin.collections.emptyList()
    },
    keyName: (property: KProperty<*>) -> String = KProperty<*>::name,
    async: Boolean = true
): ReadWriteProperty<Any?, kotlin.collections.List<String>> {
    return object : ReadWriteProperty<Any?, kotlin.collections.List<String>> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): kotlin.collections.List<String> {
            // Values are held as a set, so the list order is not preserved and duplicates
            // collapse.
            return getStringSet(keyName(property), defaultValue().toSet())?.toList() ?: defaultValue()
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: kotlin.collections.List<String>
        ) {
            // Example: writing the list a, b, a stores the two strings a and b, and a read returns
            // them in no guaranteed order.
            edit().putStringSet(keyName(property), value.toSet()).commitEditor(async)
        }
    }
}
