/*
 * Read side of feature toggles: answers whether a given toggle is on.
 */
package ru.belnolor.feature_toggle

interface FeatureToggleReader {
    fun isEnabled(feature: FeatureToggle): Boolean
}
