/*
 * Release reader that ignores local overrides. It uses only the api value and falls back to the
 * toggle's defaultValue when none is stored.
 */
package ru.belnolor.feature_toggle.data.interactor

import ru.belnolor.feature_toggle.FeatureToggle
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleApiReader

class FeatureToggleReaderRelease internal constructor(
    private val apiReader: FeatureToggleApiReader
) : FeatureToggleReader {

    override fun isEnabled(feature: FeatureToggle): Boolean {
        return apiReader.read(feature) ?: feature.defaultValue
    }
}
