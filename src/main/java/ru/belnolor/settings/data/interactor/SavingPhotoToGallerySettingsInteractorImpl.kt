/*
 * Persists one on/off flag for saving photos to the gallery in SharedPreferences under a single
 * fixed key.
 */
package ru.belnolor.settings.data.interactor

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor

@StabilityInferred(parameters = 0)
class SavingPhotoToGallerySettingsInteractorImpl(
    private val preferences: SharedPreferences,
) : SavingPhotoToGallerySettingsInteractor {

    override fun setPhotoSavingEnabled(shouldSave: Boolean) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so an
        // immediate read sees the new flag.
        preferences.edit().putBoolean(galleryPreferencesKey, shouldSave).apply()
    }

    override fun isPhotoSavingEnabled(): Boolean =
        preferences.getBoolean(galleryPreferencesKey, true)

    companion object {
        private const val galleryPreferencesKey = "galleryPreferencesKey"
    }
}
