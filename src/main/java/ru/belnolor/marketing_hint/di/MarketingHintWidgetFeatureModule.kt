/*
 * Koin definition for the hint widget view model, with the UI mapper created inline and everything
 * else resolved from other modules.
 */
package ru.belnolor.marketing_hint.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.marketing_hint.presentation.widget.MarketingHintWidgetViewModel
import ru.belnolor.marketing_hint.presentation.widget.mapper.MarketingHintWidgetUiDataMapper

object MarketingHintWidgetFeatureModule {

    fun createModule() = module {
        registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        // A factory gives each request a fresh view model and mapper, while the interactor is the
        // shared single.
        factory<MarketingHintWidgetViewModel> {
            MarketingHintWidgetViewModel(
                coroutineRunner = get(),
                uiDataMapper = MarketingHintWidgetUiDataMapper(),
                interactor = get(),
            )
        }
    }

}
