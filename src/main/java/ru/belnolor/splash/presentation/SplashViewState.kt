package ru.belnolor.splash.presentation

data class SplashViewState(val isLoading: Boolean) {
    fun changeLoading(isLoading: Boolean) = copy(isLoading = isLoading)
}

/**
 * isShown turns true once navigation away from the splash has started.
 */
data class SplashViewPayload(val isShown: Boolean) {
    fun changeShowingStatus(isShown: Boolean) = copy(isShown = isShown)
}
