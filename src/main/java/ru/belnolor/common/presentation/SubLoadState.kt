/*
 * Load states: in progress, failed with a throwable, or none.
 */
package ru.belnolor.common.presentation

sealed class SubLoadState {

    object Load : SubLoadState()

    data class Error(val throwable: Throwable) : SubLoadState()

    object None : SubLoadState()

}
