/*
 * Registers the search screen's presentation objects in a Koin module. Mappers and the car
 * transformation helper are shared singletons, while the UI handler, managers and view model are
 * factories that build a fresh instance on each request. The managers and the view model take one
 * constructor argument from parameters the caller supplies; the rest are resolved from the
 * container.
 */
package ru.belnolor.rents_long.di.dependencies.search

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.belnolor.rents_long.presentation.common.CarConfigurationMapper
import ru.belnolor.rents_long.presentation.search.SearchUiHandler
import ru.belnolor.rents_long.presentation.search.SearchViewModel
import ru.belnolor.rents_long.presentation.search.helper.CarTransformationHelper
import ru.belnolor.rents_long.presentation.search.manager.CityManager
import ru.belnolor.rents_long.presentation.search.manager.FilterManager
import ru.belnolor.rents_long.presentation.search.manager.SortManager
import ru.belnolor.rents_long.presentation.search.mapper.SearchCommandMapper
import ru.belnolor.rents_long.presentation.search.mapper.SearchFiltersMapper
import ru.belnolor.rents_long.presentation.search.mapper.SearchMapper

internal object SearchPresentationDependencies {

    /**
     * The block's last expression is the SearchViewModel factory, so that definition is what
     * callers get back.
     */
    fun inject(module: Module): KoinDefinition<SearchViewModel> = module.run {
        // One instance per Koin container, shared by every consumer.
        singleOf(::CarConfigurationMapper)

        singleOf(::SearchCommandMapper)

        singleOf(::SearchFiltersMapper)

        singleOf(::SearchMapper)

        factoryOf(::SearchUiHandler)

        singleOf(::CarTransformationHelper)

        // Initial data for the definitions below is passed in as definition parameters.
        factory { params ->
            SearchUiHandler(
                params.get(),
                get(),
                get()
            )
        }

        // params.get() resolves the argument by type from the parameters passed when the manager
        // is requested.
        factory { params ->
            FilterManager(params.get())
        }

        factory { params ->
            CityManager(params.get())
        }

        factory { params ->
            SortManager(params.get())
        }

        // The first argument comes from the caller's parameters, and the other two are resolved by
        // type from the container.
        factory { params ->
            SearchViewModel(
                params.get(),
                get(),
                get()
            )
        }
    }
}
