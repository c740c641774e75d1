/*
 * Debug reader in which a local override wins. It uses the local value if one is stored, else the
 * api value, else the toggle's defaultValue.
 */
package ru.belnolor.feature_toggle.data.interactor

import ru.belnolor.feature_toggle.FeatureToggle
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleApiReader
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleLocalReader

class FeatureToggleReaderDebug internal constructor(
    private val localReader: FeatureToggleLocalReader,
    private val apiReader: FeatureToggleApiReader
) : FeatureToggleReader {

    override fun isEnabled(feature: FeatureToggle): Boolean {
        // A null from a reader means no stored value. A stored false still ends the chain.
        return localReader.read(feature)
            ?: apiReader.read(feature)
            ?: feature.defaultValue
    }
}
