/*
 * No-op ChallengeShakerManager: every lifecycle call does nothing, so shaker availability is never
 * published from here.
 */
package ru.belnolor.cars.presentation.worker

internal class ChallengeShakerDisabledManager : ChallengeShakerManager {
    override fun init() = Unit
    override fun refresh() = Unit
    override fun pause() = Unit
    override fun resume() = Unit
}
