package ru.belnolor.feature_toggle.domain.entity

import ru.belnolor.feature_toggle.FeatureToggle

/**
 * Preference key of the local override set on the debug screen.
 */
val FeatureToggle.localKey: String
    get() = "feature_toggle_local_$key"

/**
 * Preference key of the value received from the server config.
 */
val FeatureToggle.apiKey: String
    get() = "feature_toggle_api_$key"
