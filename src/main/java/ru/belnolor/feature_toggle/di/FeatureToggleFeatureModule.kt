package ru.belnolor.feature_toggle.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.feature_toggle.presentation.FeatureToggleViewModel
import ru.belnolor.feature_toggle.presentation.mapper.FeatureToggleUiDataMapper

object FeatureToggleFeatureModule {

    private fun registerViewModel(module: Module) {
        with(module) {
            // factory: every request gets a new ViewModel.
            factory { createViewModel(this) }
        }
    }

    /**
     * The mapper is built here around one resolved dependency, so each ViewModel gets its own
     * mapper; the other arguments are resolved by type.
     */
    private fun createViewModel(scope: Scope): FeatureToggleViewModel {
        return FeatureToggleViewModel(
            runner = scope.get(),
            uiDataMapper = FeatureToggleUiDataMapper(scope.get()),
            getFeatureToggleUseCase = scope.get(),
            getLocalFeatureToggleUseCase = scope.get(),
            getApiFeatureToggleUseCase = scope.get(),
            setFeatureToggleUseCase = scope.get()
        )
    }

    fun createModule(): Module {
        return module {
            registerViewModel(this)
        }
    }
}
