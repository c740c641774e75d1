/*
 * Supplies the feature toggle reader by resolving it from a Koin container, by default the global
 * context, on every property access.
 */
package ru.belnolor.feature_toggle.koin

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.ToggleDependencyProvider

class ToggleKoinDependencyProvider(
        private val koin: Koin = KoinPlatformTools.defaultContext().get()
) : ToggleDependencyProvider {

    override val toggleReader: FeatureToggleReader
        get() = koin.get()
}
