/*
 * Declares, for Koin, the pause map view model under the BaseAddressSelectViewModel type, a single
 * router, and a coordinator registered under the RentPauseMapPath name. The view model takes its
 * start params from the caller's parameters and resolves its coordinator under that same name.
 */
package ru.belnolor.car.di.rent_pause_map

import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapPath
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapRouter
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapRouterImpl
import ru.belnolor.car.presentation.rent_pause_map.RentPauseMapViewModel
import ru.belnolor.car.presentation.rent_pause_map.mapper.RentPauseMapUiDataMapper
import ru.belnolor.core.di.CoordinatorDependencies.registerCoordinator

/**
 * The pause place map's screen module: the address select view model is the pause map's, with its
 * router and coordinator. The activity is read when the router is first built.
 */
object RentPauseMapFeatureModule {

    fun createModule(activity: () -> FragmentActivity): Module = module {
        // Bound to the base type, which RentStopMapFeatureModule binds as well, so the map a
        // BaseAddressSelectViewModel request yields depends on which definition Koin holds.
        viewModel<BaseAddressSelectViewModel> { params ->
            RentPauseMapViewModel(
                addressRestrictionValidator = get(),
                userLocationInteractor = get(),
                addressSearchObserver = get(),
                permissionsChecker = get(),
                coroutineRunner = get(),
                geoZonesInteractor = get(),
                mapZonesMapper = get(),
                regionsInteractor = get(),
                dispatchers = get(),
                startParams = params.get(),
                uiDataMapper = RentPauseMapUiDataMapper(get(), get()),
                parkingRequestRepo = get(),
                coordinator = get(named<RentPauseMapPath>()),
                restrictionsStateObserver = get(),
                restrictionsActionObserver = get(),
                rentPauseMapFinishedObserver = get(),
            )
        }
        // activity() is called once, on first resolution; the router then keeps that activity.
        single<RentPauseMapRouter> { RentPauseMapRouterImpl(activity(), get()) }
        // Must use the same qualifier as the coordinator lookup in the view model.
        registerCoordinator(named<RentPauseMapPath>())
    }
}
