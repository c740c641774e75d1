/*
 * Holds the loading flag; withLoading returns a changed copy and leaves this one as it was.
 */
package ru.belnolor.logout.presentation

data class LogoutViewState(val isLoading: Boolean) {
    fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
}
