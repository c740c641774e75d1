/*
 * Lets a caller switch availability on or off with one boolean flag.
 */
package ru.belnolor.debug.domain.interactor

interface DebugShakerPublisher {
    fun setAvailable(available: Boolean)
}
