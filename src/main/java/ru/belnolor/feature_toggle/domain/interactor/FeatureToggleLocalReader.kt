/*
 * Reads a feature's locally stored flag from shared preferences, returning null when its key is
 * absent so callers can tell unset from false.
 */
package ru.belnolor.feature_toggle.domain.interactor

import android.content.SharedPreferences
import ru.belnolor.feature_toggle.FeatureToggle
import ru.belnolor.feature_toggle.domain.entity.localKey

internal class FeatureToggleLocalReader(private val prefs: SharedPreferences) {

    fun read(feature: FeatureToggle): Boolean? {
        val key = feature.localKey
        return if (key in prefs) prefs.getBoolean(key, feature.defaultValue) else null
    }
}
