/*
 * Immutable splash state; changeLoading returns a copy with the new flag.
 */
package ru.belnolor.splash.presentation

data class SplashViewState(val isLoading: Boolean) {
    fun changeLoading(isLoading: Boolean) = copy(isLoading = isLoading)
}
