package ru.belnolor.car.data.repo

import android.content.SharedPreferences

/**
 * Remembers, per rent, that the ride restrictions were already shown, so they are checked once.
 */
class CarRideParamsRepo(
    private val sharedPreferences: SharedPreferences,
) {

    fun isRestrictionsCheckNeeded(rentId: String): Boolean =
        !sharedPreferences.getBoolean(KEY_RESTRICTIONS_SHOWN + rentId, false)

    fun setRestrictionsShown(rentId: String) {
        sharedPreferences.edit().putBoolean(KEY_RESTRICTIONS_SHOWN + rentId, true).apply()
    }

    private companion object {
        const val KEY_RESTRICTIONS_SHOWN = "car_ride_restrictions_shown_"
    }
}
