/*
 * Registers the search feature's three view models in a Koin module the caller supplies. Each
 * pulls its collaborators by type, except the coordinator, which it fetches by the DeliSearchPath
 * type qualifier under which navigation registers it. The mappers are built inline, with their own
 * arguments resolved by type, instead of being resolved as a whole.
 */
package ru.belnolor.search.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.search.navigation.DeliSearchPath
import ru.belnolor.search.presentation.DeliSearchHostViewModel
import ru.belnolor.search.presentation.filter.FilterViewModel
import ru.belnolor.search.presentation.filter.mapper.FilterModelsUiDataMapper
import ru.belnolor.search.presentation.search.SearchViewModel
import ru.belnolor.search.presentation.search.mapper.FiltersUiDataMapper
import ru.belnolor.search.presentation.search.mapper.RadarDescriptionUiDataMapper

internal object PresentationDependencies {

    /**
     * Must equal the qualifier the coordinator is registered with, or get(coordinatorQualifier)
     * finds no definition.
     */
    private val coordinatorQualifier = TypeQualifier(DeliSearchPath::class)

    fun provide(module: Module) {
        // The host model takes no parameters and shares the coordinator with the search model.
        module.viewModel {
            DeliSearchHostViewModel(
                coordinator = get(coordinatorQualifier),
                radarResultObserver = get(),
                coroutineRunner = get(),
            )
        }
        // The start params are optional: the search screen may open without them.
        module.viewModel { params ->
            SearchViewModel(
                filterInteractor = get(),
                activeFiltersChanger = get(),
                filtersUiDataMapper = FiltersUiDataMapper(get()),
                radarDescriptionUiDataMapper = RadarDescriptionUiDataMapper(get(), get()),
                deliSearchInteractor = get(),
                analyticsSender = get(),
                coordinator = get(coordinatorQualifier),
                radarStatusObserver = get(),
                delikTourRegionsPublisher = get(),
                delikTourRegionsObserver = get(),
                dispatchersProvider = get(),
                searchStartParams = params.getOrNull(),
                coroutineRunner = get(),
            )
        }
        // Unlike the search model, params.get() requires a parameter, so creating FilterViewModel
        // without one fails at resolution.
        module.viewModel { params ->
            FilterViewModel(
                filterInteractor = get(),
                activeFiltersChanger = get(),
                modelsUiDataMapper = FilterModelsUiDataMapper(get()),
                analytics = get(),
                filterEvents = get(),
                dispatchersProvider = get(),
                params = params.get(),
                coroutineRunner = get(),
            )
        }
    }
}
