/*
 * Wraps a value that may be null; empty() holds null, so hasValue() is false.
 */
package ru.belnolor.util.data

class Option<out T>(val value: T?) {
    fun hasValue(): Boolean = value != null

    fun isEmpty(): Boolean = value == null

    companion object {
        fun <T : Any> empty(): Option<T> = Option(null)
    }
}
