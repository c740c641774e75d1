package ru.belnolor.authorization_api.domain.repo

/**
 * Stores and returns the auth token; getToken never returns null.
 */
interface AuthRepo {
    fun saveToken(token: String)
    fun getToken(): String
}
