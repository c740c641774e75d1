package ru.belnolor.authorization_api.domain.repo

/**
 * Stores and returns the auth token; getToken returns null until one is saved.
 */
interface AuthRepo {
    fun saveToken(token: String)
    fun getToken(): String?
}
