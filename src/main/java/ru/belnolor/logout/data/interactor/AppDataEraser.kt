package ru.belnolor.logout.data.interactor

import android.content.SharedPreferences

/**
 * Erases what the app keeps for the signed-in user (the token and the other default preferences),
 * so the next start begins signed out.
 */
class AppDataEraser(private val preferences: SharedPreferences) {

    fun erase() {
        preferences.edit().clear().commit()
    }
}
