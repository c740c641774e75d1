package ru.belnolor.debug.navigation.builder

import androidx.fragment.app.Fragment

/**
 * Builds the feature toggle screen opened from the debug screen.
 */
interface FeatureToggleFragmentFromDebugBuilder {
    fun build(): Fragment
}
