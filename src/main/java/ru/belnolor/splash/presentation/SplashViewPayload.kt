package ru.belnolor.splash.presentation

/**
 * isShown turns true once navigation away from the splash has started.
 */
data class SplashViewPayload(val isShown: Boolean) {
    fun changeShowingStatus(isShown: Boolean) = copy(isShown = isShown)
}
