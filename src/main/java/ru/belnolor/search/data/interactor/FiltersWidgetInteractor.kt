package ru.belnolor.search.data.interactor

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Whether the filters widget still shows its hint; once turned off it stays off.
 */
class FiltersWidgetInteractor(
    private val preferences: SharedPreferences
) {

    fun isHintEnabled(): Boolean = preferences.getBoolean(PREFS_KEY_HINT_ENABLED, true)

    fun setHintEnabled(enabled: Boolean) {
        preferences.edit { putBoolean(PREFS_KEY_HINT_ENABLED, enabled) }
    }

    private companion object {
        const val PREFS_KEY_HINT_ENABLED = "filters_widget_hint_enabled"
    }
}
