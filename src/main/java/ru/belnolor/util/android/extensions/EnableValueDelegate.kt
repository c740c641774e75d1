/*
 * Delegates a Boolean property to the view's enabled flag. Reads return view.isEnabled. Each write
 * sets the flag first and then passes the view and the new value to the callback.
 */
package ru.belnolor.util.android.extensions

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class EnableValueDelegate(
    private val view: View,
    private val callback: (view: View, isEnabled: Boolean) -> Unit
) : ReadWriteProperty<Any?, Boolean> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = view.isEnabled

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        view.isEnabled = value
        callback(view, value)
    }
}
