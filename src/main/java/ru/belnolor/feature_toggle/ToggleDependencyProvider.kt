/*
 * Supplies the FeatureToggleReader that dependent components read toggles through.
 */
package ru.belnolor.feature_toggle

interface ToggleDependencyProvider {
    val toggleReader: FeatureToggleReader
}
