/*
 * Holds one nullable value in memory; save replaces it, and get returns the latest value or null
 * before any save.
 */
package ru.belnolor.util.domain

data class InMemoryCache<V>(
    var value: V? = null
) {

    fun get(): V? {
        return value
    }

    fun save(value: V) {
        this.value = value
    }
}
