/*
 * Declares a provider of the current token, which may be null.
 */
package ru.belnolor.network

interface TokenProvider {
    fun getToken(): String?
}
