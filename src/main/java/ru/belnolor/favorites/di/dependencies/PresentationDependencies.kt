/*
 * Declares the favourites host and list view models. Mappers and the events object are created
 * inline for each view model, not resolved. The coordinator is resolved under the FavoritesPath
 * type qualifier that NavigationDependencies registers.
 */
package ru.belnolor.favorites.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.address.presentation.common.mapper.FavoriteSpecialAddressUiDataMapper
import ru.belnolor.favorites.data.analytics.FavoritesEvents
import ru.belnolor.favorites.navigation.FavoritesPath
import ru.belnolor.favorites.presentation.FavoritesHostViewModel
import ru.belnolor.favorites.presentation.common.FavoriteAddressTitleMapper
import ru.belnolor.favorites.presentation.common.FavoriteAddressesUiDataMapper
import ru.belnolor.favorites.presentation.list.FavoritesListViewModel
import ru.belnolor.favorites.presentation.list.mapper.FavoriteDialogsMapper

internal object PresentationDependencies {

    fun Module.registerViewModels() {
        // params.get() takes the start params from the injection parameters, so the host screen
        // must pass them when it requests this view model.
        viewModel { params ->
            FavoritesHostViewModel(
                startParams = params.get(),
                addressSearchObserver = get(),
                coordinator = get(TypeQualifier(FavoritesPath::class)),
                addressTitleMapper = FavoriteAddressTitleMapper(get()),
                resourceManager = get(),
                coroutineRunner = get(),
            )
        }
        viewModel {
            // Takes no parameters. addressEventObserver resolves through the binding on the
            // repository single in FavoritesFeatureApiModule.
            FavoritesListViewModel(
                addressesRepo = get(),
                addressEventObserver = get(),
                uiDataMapper = FavoriteAddressesUiDataMapper(FavoriteSpecialAddressUiDataMapper(get())),
                coordinator = get(TypeQualifier(FavoritesPath::class)),
                errorMapper = get(),
                resourceManager = get(),
                dialogsMapper = FavoriteDialogsMapper(get()),
                titleMapper = FavoriteAddressTitleMapper(get()),
                analytics = get(),
                events = FavoritesEvents(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
