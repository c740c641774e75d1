/*
 * Keeps one persistent flag per audience, b2b or b2c, in SharedPreferences, marking that selected
 * car models were saved in the suffixed-key format. UserFiltersRepo sets it before each save and
 * reads it to choose the region key.
 */
package ru.belnolor.search.data.repo

import android.content.SharedPreferences

class SelectedCarsModelsMigrationRepoImpl(
    private val preferences: SharedPreferences
) : SelectedCarsModelsMigrationRepo {

    override fun setModelsUpdated(isB2b: Boolean) {
        preferences.edit().apply {
            when (isB2b) {
                true -> putBoolean(PREFS_KEY_B2B_MODELS_UPDATED, true)
                false -> putBoolean(PREFS_KEY_B2C_MODELS_UPDATED, true)
            }
        }.apply()
    }

    /**
     * Returns false until setModelsUpdated has run for that audience; nothing here clears a flag.
     */
    override fun isModelsUpdated(isB2b: Boolean): Boolean {
        return when (isB2b) {
            true -> preferences.getBoolean(PREFS_KEY_B2B_MODELS_UPDATED, false)
            false -> preferences.getBoolean(PREFS_KEY_B2C_MODELS_UPDATED, false)
        }
    }

    private companion object {
        const val PREFS_KEY_B2B_MODELS_UPDATED = "b2b_models_updated"
        const val PREFS_KEY_B2C_MODELS_UPDATED = "b2c_models_updated"
    }

}
