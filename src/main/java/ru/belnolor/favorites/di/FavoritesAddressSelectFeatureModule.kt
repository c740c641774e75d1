/*
 * Registers a view model under the BaseAddressSelectViewModel type but builds it as
 * FavoriteSelectViewModel, so a request for the base type gets the favourites implementation. The
 * row mapper and its title mapper are built inline for each view model. Every other dependency
 * comes from the container.
 */
package ru.belnolor.favorites.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.favorites.presentation.common.FavoriteAddressTitleMapper
import ru.belnolor.favorites.presentation.select.FavoriteSelectViewModel
import ru.belnolor.favorites.presentation.select.mapper.FavoriteAddressSelectUiDataMapper

/**
 * The map pick of a favourite: the address select screen's view model is the favourites one.
 */
object FavoritesAddressSelectFeatureModule {

    /**
     * A getter, so each read creates a new list and a new module.
     */
    val modules: List<Module>
        get() = listOf(module {
            // params.get() takes the injection parameters passed by the requester, so the screen
            // must supply them when it asks for this view model.
            viewModel<BaseAddressSelectViewModel> { params ->
                FavoriteSelectViewModel(
                    geoZonesInteractor = get(),
                    mapZonesMapper = get(),
                    userLocationInteractor = get(),
                    addressSearchObserver = get(),
                    params = params.get(),
                    uiDataMapper = FavoriteAddressSelectUiDataMapper(
                        resourceManager = get(),
                        actionButtonMapper = get(),
                        spannableBuilder = get(),
                        titleMapper = FavoriteAddressTitleMapper(get()),
                    ),
                    addressInfoInteractor = get(),
                    restrictionValidator = get(),
                    addressesRepo = get(),
                    errorUiMapper = get(),
                    inputFieldResultObserver = get(),
                    resourceManager = get(),
                    actionProcessor = get(),
                    dispatchers = get(),
                    permissionsChecker = get(),
                    coroutineRunner = get(),
                    regionsInteractor = get(),
                )
            }
        })
}
