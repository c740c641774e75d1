/*
 * Builds a Koin module that provides FeatureToggleViewModel as a factory, so each request builds a
 * new view model. Its dependencies resolve from the requesting scope, so the readers and the
 * writer must be registered, for example by FeatureToggleApiModule.
 */
package ru.belnolor.feature_toggle.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.feature_toggle.presentation.FeatureToggleViewModel
import ru.belnolor.feature_toggle.presentation.mapper.FeatureToggleUiDataMapper

object FeatureToggleFeatureModule {

    private fun registerViewModel(module: Module) {
        with(module) {
            factory { createViewModel(this) }
        }
    }

    private fun createViewModel(scope: Scope): FeatureToggleViewModel {
        return FeatureToggleViewModel(
            coroutineRunner = scope.get(),
            uiDataMapper = FeatureToggleUiDataMapper(scope.get()),
            featureToggleReader = scope.get(),
            localReader = scope.get(),
            apiReader = scope.get(),
            featureToggleWriter = scope.get()
        )
    }

    fun createModule(): Module {
        return module {
            registerViewModel(this)
        }
    }
}
