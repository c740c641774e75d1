/*
 * Declares release toggles on the same FeatureToggle base, keyed by a version string; v9_10_0 is
 * the only one and is disabled.
 */
package ru.belnolor.feature_toggle.domain.entity

import ru.belnolor.feature_toggle.FeatureToggle

sealed class Release(
    id: String,
    description: String,
    isEnabled: Boolean
) : FeatureToggle(id, isEnabled, description) {

    data object v9_10_0 : Release(
        id = "9.10.0",
        description = "Релиз 9.10.0",
        isEnabled = false
    )
}
