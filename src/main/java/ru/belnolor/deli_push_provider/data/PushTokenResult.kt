/*
 * The outcome of a push token request: the token, or the failure.
 */
package ru.belnolor.deli_push_provider.data

sealed class PushTokenResult {
    data class Success(val token: String) : PushTokenResult()

    data class Error(val throwable: Throwable) : PushTokenResult()
}
