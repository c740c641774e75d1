/*
 * Lets tests set toggle states by assigning the toggles map, and any feature missing from it reads
 * as disabled.
 */
package ru.belnolor.feature_toggle.test

import ru.belnolor.feature_toggle.FeatureToggle
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.ToggleDependencyProvider

class ToggleTestDependencyProvider : ToggleDependencyProvider {

    /**
     * Must be assigned before isEnabled runs, or reading it throws.
     */
    lateinit var toggles: Map<FeatureToggle, Boolean>

    override val toggleReader: FeatureToggleReader
        get() = object : FeatureToggleReader {
            override fun isEnabled(feature: FeatureToggle) = toggles[feature] ?: false
        }
}
