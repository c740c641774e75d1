/*
 * Writes toggle values into SharedPreferences, keeping local overrides and api values under
 * separate keys so the debug reader can prefer one over the other.
 */
package ru.belnolor.feature_toggle.data.interactor

import android.content.SharedPreferences
import androidx.core.content.edit
import ru.belnolor.feature_toggle.FeatureToggle
import ru.belnolor.feature_toggle.FeatureToggleWriter
import ru.belnolor.feature_toggle.domain.entity.apiKey
import ru.belnolor.feature_toggle.domain.entity.localKey

class FeatureToggleWriterImpl internal constructor(
    private val preferences: SharedPreferences
) : FeatureToggleWriter {

    override fun setOverride(
        feature: FeatureToggle,
        enabled: Boolean?
    ) {
        val key = feature.localKey
        // commit = true persists the change synchronously before returning.
        preferences.edit(commit = true) {
            // A null enabled removes the override key, so readers fall back to the api value or
            // the default.
            enabled?.let { boolean ->
                putBoolean(key, boolean)
            } ?: remove(key)
        }
    }

    /**
     * Writes apiKey, which is separate from the local override key used above.
     */
    override fun setEnabled(feature: FeatureToggle, enabled: Boolean) {
        preferences.edit(commit = true) {
            putBoolean(feature.apiKey, enabled)
        }
    }
}
