package ru.belnolor.feature_toggle

interface FeatureToggleWriter {
    /**
     * Stores a local override; null removes it, so the API value or the default applies again.
     */
    fun setOverride(feature: FeatureToggle, enabled: Boolean?)

    /**
     * Stores the value received from the server config.
     */
    fun setEnabled(feature: FeatureToggle, enabled: Boolean)
}
