/*
 * Builds a Koin module that wires the toggle writer, the reader and the two preference readers
 * over the SharedPreferences bound to the given qualifier. Creating the module also installs
 * ToggleKoinDependencyProvider as the global provider, so the extension helpers stop using the
 * all-disabled default. The isDebuggable flag picks the reader: the debug reader honors local
 * overrides, and the release reader reads only api values.
 */
package ru.belnolor.feature_toggle.di

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module
import ru.belnolor.feature_toggle.FeatureToggleDependencies
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.FeatureToggleWriter
import ru.belnolor.feature_toggle.data.interactor.FeatureToggleReaderDebug
import ru.belnolor.feature_toggle.data.interactor.FeatureToggleReaderRelease
import ru.belnolor.feature_toggle.data.interactor.FeatureToggleWriterImpl
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleApiReader
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleLocalReader
import ru.belnolor.feature_toggle.koin.ToggleKoinDependencyProvider

object FeatureToggleApiModule {

    private fun registerDefinitions(
        prefsQualifier: Qualifier,
        isDebuggable: Boolean,
        module: Module
    ) {
        // This runs every time createModule is called, and the provider from the last call wins.
        FeatureToggleDependencies.setProvider(ToggleKoinDependencyProvider())
        with(module) {
            // Each factory creates a new instance on every get and resolves the qualified
            // preferences anew each time.
            factory<FeatureToggleWriter> {
                val preferences = get<SharedPreferences>(prefsQualifier)
                FeatureToggleWriterImpl(preferences)
            }
            factory<FeatureToggleLocalReader> {
                val preferences = get<SharedPreferences>(prefsQualifier)
                FeatureToggleLocalReader(preferences)
            }
            factory<FeatureToggleApiReader> {
                val preferences = get<SharedPreferences>(prefsQualifier)
                FeatureToggleApiReader(preferences)
            }
            // isDebuggable is captured when the module is built, so the choice of reader is fixed
            // for the module's lifetime.
            factory<FeatureToggleReader> {
                if (isDebuggable) {
                    val localReader = get<FeatureToggleLocalReader>()
                    val apiReader = get<FeatureToggleApiReader>()
                    FeatureToggleReaderDebug(localReader, apiReader)
                } else {
                    val apiReader = get<FeatureToggleApiReader>()
                    FeatureToggleReaderRelease(apiReader)
                }
            }
        }
    }

    fun createModule(
        prefsQualifier: Qualifier,
        isDebuggable: Boolean
    ): Module {
        return module {
            registerDefinitions(prefsQualifier, isDebuggable, this)
        }
    }
}
