/*
 * Fallback provider whose reader reports every toggle as disabled; FeatureToggleDependencies uses
 * it until another provider is set.
 */
package ru.belnolor.feature_toggle

internal object DefaultToggleDependencyProvider : ToggleDependencyProvider {
    override val toggleReader: FeatureToggleReader
        get() = object : FeatureToggleReader {
            override fun isEnabled(feature: FeatureToggle): Boolean {
                return false
            }
        }
}
