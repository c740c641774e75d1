/*
 * Models a screen as loading, holding data (optionally while refreshing via updating), or failed
 * with a throwable.
 */
package ru.belnolor.common.domain

sealed class ScreenState<out T> {

    class Loading<out T> : ScreenState<T>()

    data class Data<out T>(val data: T, val updating: Boolean = false) : ScreenState<T>()

    data class Error<out T>(val error: Throwable) : ScreenState<T>()
}
