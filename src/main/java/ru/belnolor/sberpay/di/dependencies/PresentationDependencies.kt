/*
 * Registers SberPayViewModel with Koin. SberPayStartParams is supplied as a parameter at
 * resolution time, and the other constructor arguments are resolved from the container. The
 * SberPayUiDataMapper is built fresh for each view model.
 */
package ru.belnolor.sberpay.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.sberpay.presentation.SberPayViewModel
import ru.belnolor.sberpay.presentation.mapper.SberPayUiDataMapper

object PresentationDependencies {
    internal fun Module.registerSberPayViewModel(): KoinDefinition<SberPayViewModel> =
        viewModel { (params: SberPayStartParams) ->
            val isNewSdkEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewSberPaySdk)
            SberPayViewModel(
                params,
                get(),
                get(),
                get(),
                SberPayUiDataMapper(get()),
                get(),
                get(),
                isNewSdkEnabled
            )
        }
}
