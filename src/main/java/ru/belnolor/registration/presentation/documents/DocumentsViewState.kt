/*
 * Holds only a loading flag; isProgressVisible mirrors it, and withLoading copies the state with a
 * new flag.
 */
package ru.belnolor.registration.presentation.documents

internal data class DocumentsViewState(
    val loading: Boolean,
) {
    val isProgressVisible: Boolean
        get() = loading

    fun withLoading(loading: Boolean) = copy(loading = loading)
}
