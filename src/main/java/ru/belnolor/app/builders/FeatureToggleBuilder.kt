package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.debug.navigation.builder.FeatureToggleFragmentFromDebugBuilder
import ru.belnolor.feature_toggle.ui.FeatureToggleFragment

/**
 * Opens the feature toggle screen from the debug screen.
 */
class FeatureToggleBuilder : FeatureToggleFragmentFromDebugBuilder {
  override fun build(): Fragment = FeatureToggleFragment.newInstance()
}
