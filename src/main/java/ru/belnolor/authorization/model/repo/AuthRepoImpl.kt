/*
 * Keeps the auth token in SharedPreferences under one key; getToken yields null before any
 * saveToken.
 */
package ru.belnolor.authorization.model.repo

import android.content.SharedPreferences
import ru.belnolor.authorization_api.domain.repo.AuthRepo

class AuthRepoImpl(private val preferences: SharedPreferences) : AuthRepo {

  override fun getToken(): String? {
    return preferences.getString(TOKEN_KEY, null)
  }

  override fun saveToken(token: String) {
    // apply saves asynchronously, yet getToken sees the new value at once.
    preferences
      .edit()
      .putString(TOKEN_KEY, token)
      .apply()
  }

  companion object {
    private const val TOKEN_KEY = "TOKEN_KEY"
  }
}
