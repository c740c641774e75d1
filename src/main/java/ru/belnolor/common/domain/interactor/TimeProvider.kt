package ru.belnolor.common.domain.interactor

/**
 * The wall clock, replaceable in tests.
 */
class TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
