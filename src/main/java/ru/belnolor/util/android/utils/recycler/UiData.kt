/*
 * itemId defaults to null, making DiffCallback compare items by equals.
 */
package ru.belnolor.util.android.utils.recycler

interface UiData {
    val itemId: Any?
        get() = null
}
