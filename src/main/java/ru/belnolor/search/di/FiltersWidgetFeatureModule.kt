/*
 * Registers a factory for the filters widget view model, building a fresh FiltersWidgetInteractor
 * inline for each instance.
 */
package ru.belnolor.search.di

import org.koin.dsl.module
import ru.belnolor.search.data.interactor.FiltersWidgetInteractor
import ru.belnolor.search.presentation.widget.FiltersWidgetViewModel

object FiltersWidgetFeatureModule {

    fun createModule() = module {
        factory { FiltersWidgetViewModel(get(), get(), get(), FiltersWidgetInteractor(get()), get(), get(), get(), get(), get()) }
    }

}
