/*
 * Stores one user id string in the injected SharedPreferences under a fixed key, so getUserId
 * reads back whatever setUserId last stored.
 */
package ru.belnolor.util.android.domain

import android.content.SharedPreferences
import ru.belnolor.util.domain.UserIdRepo

class UserIdRepoImpl(
    private val preferences: SharedPreferences,
) : UserIdRepo {

    override fun setUserId(userId: String) {
        // apply() updates the in-memory map at once and writes to disk asynchronously, so an
        // immediate getUserId already sees the new value.
        preferences.edit()
            .putString(PREF_PUSH_USER_ID, userId)
            .apply()
    }

    override fun getUserId(): String? {
        // Null until setUserId has been called once.
        return preferences.getString(PREF_PUSH_USER_ID, null)
    }

    private companion object {
        private const val PREF_PUSH_USER_ID = "PREF_PUSH_USER_ID"
    }
}
