/*
 * Delegates a Boolean property to the switch's checked state. Each write sets isChecked first and
 * then calls change with the switch and the value, even when the value is unchanged.
 */
package ru.belnolor.util.android.extensions

import androidx.appcompat.widget.SwitchCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun SwitchCompat.checkedProperty(
    change: (switch: SwitchCompat, isChecked: Boolean) -> Unit = { _, _ -> }
): ReadWriteProperty<Any?, Boolean> {
    return object : ReadWriteProperty<Any?, Boolean> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = isChecked

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            isChecked = value
            change(this@checkedProperty, value)
        }
    }
}
