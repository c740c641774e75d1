package ru.belnolor.core.viewmodel

/**
 * Контейнер для payload во вьюхах
 */
data class ViewPayload<T>(
    var value: T
) {
    /** Replaces the value with [change] of it, holding this payload's lock meanwhile. */
    fun synchronizedChange(change: (T) -> T) = synchronized(this) { value = change(value) }
}
