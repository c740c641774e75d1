/*
 * Builds a new Koin module for each search-car screen, capturing the parent fragment supplier and
 * the start params. It registers the coordinator under the SearchCarPath type qualifier, plus
 * factories for the router and the view model; the view model fetches the coordinator with that
 * same qualifier.
 */
package ru.belnolor.search_car.di

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.search_car.navigation.SearchCarPath
import ru.belnolor.search_car.navigation.SearchCarRouter
import ru.belnolor.search_car.navigation.SearchCarRouterImpl
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.search_car.presentation.SearchCarViewModel
import ru.belnolor.search_car.presentation.mapper.SearchCarUiDataMapper

internal object SearchCarFeatureModule {

    private val qualifier = TypeQualifier(SearchCarPath::class)

    /**
     * parent is a lambda, so the fragment is read only when a router is built.
     */
    fun createModule(parent: () -> Fragment, params: SearchCarStartParams) = module {
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        // factory builds a new router on each lookup.
        factory<SearchCarRouter> { SearchCarRouterImpl(parent(), get()) }
        factory {
            // The header mapper is built without arguments, and the start params are captured as
            // given.
            SearchCarViewModel(
                coroutineRunner = get(),
                params = params,
                uiDataMapper = SearchCarUiDataMapper(get(), get()),
                headerUiDataMapper = BottomSheetHeaderUiDataMapper(),
                resourceManager = get(),
                coordinator = get(qualifier),
            )
        }
    }
}
