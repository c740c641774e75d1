package ru.belnolor.search.data.repo

import android.content.SharedPreferences
import androidx.core.content.edit

class UserFiltersRepo(
    private val preferences: SharedPreferences,
    private val selectedModelsRepo: SelectedCarsModelsMigrationRepo
) {

    // Once models were saved in the new format, the key gets a b2b/b2c suffix
    private fun regionKey(regionId: String, isB2b: Boolean): String {
        val isModelsUpdated = selectedModelsRepo.isModelsUpdated(isB2b)
        return when {
            isB2b && isModelsUpdated -> "${regionId}_b2b"
            !isB2b && isModelsUpdated -> "${regionId}_b2c"
            else -> regionId
        }
    }

    fun getModels(regionId: String, isB2b: Boolean): List<String> {
        val key = regionKey(regionId, isB2b)
        val storedKey = if (preferences.contains(key)) key else regionId
        return preferences.getStringSet(storedKey, setOf()).orEmpty().toList()
    }

    fun saveModels(regionId: String, isB2b: Boolean, models: List<String>) {
        // The flag is set before building the key, so this save goes to the suffixed key (e.g.
        // "msk" becomes "msk_b2b"). Sets stored under the bare region id are still read for regions
        // that have no suffixed key yet.
        selectedModelsRepo.setModelsUpdated(isB2b)
        // The list becomes a set, so duplicates collapse and order is not kept.
        preferences.edit { putStringSet(regionKey(regionId, isB2b), models.toSet()) }
    }

}
