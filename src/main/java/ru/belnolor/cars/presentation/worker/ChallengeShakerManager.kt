/*
 * Lifecycle contract for controlling the challenge shaker, implemented here by the enabled and the
 * disabled managers.
 */
package ru.belnolor.cars.presentation.worker

internal interface ChallengeShakerManager {
    fun init()
    fun refresh()
    fun pause()
    fun resume()
}
