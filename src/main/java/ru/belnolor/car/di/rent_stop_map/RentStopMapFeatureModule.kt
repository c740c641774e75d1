/*
 * Declares, for Koin, the stop map view model under the BaseAddressSelectViewModel type, a single
 * router, and a coordinator registered under the RentStopMapPath name. The view model takes its
 * params from the caller and builds its own UI mapper. It resolves its coordinator under that name
 * and its camera uploader under the ConditionCameraType name.
 */
package ru.belnolor.car.di.rent_stop_map

import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.camera_condition.domain.entity.ConditionCameraType
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapPath
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapRouter
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapRouterImpl
import ru.belnolor.car.presentation.rent_stop_map.RentStopMapViewModel
import ru.belnolor.car.presentation.rent_stop_map.mapper.RentStopMapUiDataMapper
import ru.belnolor.core.di.CoordinatorDependencies.registerCoordinator

/**
 * The stop place map's screen module: the address select view model is the stop map's, with its
 * router and coordinator. The activity is read when the router is first built.
 */
object RentStopMapFeatureModule {

    fun createModule(activity: () -> FragmentActivity): Module = module {
        // Bound to the base type, which RentPauseMapFeatureModule binds as well, so the map a
        // BaseAddressSelectViewModel request yields depends on which definition Koin holds.
        viewModel<BaseAddressSelectViewModel> { params ->
            RentStopMapViewModel(
                addressRestrictionValidator = get(),
                userLocationInteractor = get(),
                addressSearchObserver = get(),
                permissionsChecker = get(),
                coroutineRunner = get(),
                geoZonesInteractor = get(),
                mapZonesMapper = get(),
                regionsInteractor = get(),
                dispatchersProvider = get(),
                params = params.get(),
                rentStopMapUiDataMapper = RentStopMapUiDataMapper(get(), get()),
                parkingRequestRepo = get(),
                errorMapper = get(),
                coordinator = get(named<RentStopMapPath>()),
                restrictionsStateObserver = get(),
                restrictionsActionObserver = get(),
                rentInteractor = get(),
                cameraUploader = get(named<ConditionCameraType>()),
                rentStopMapFinishedPublisher = get(),
                rentStopActionObserver = get(),
            )
        }
        // activity() runs only on the router's first resolution, and the single keeps that
        // activity afterwards.
        single<RentStopMapRouter> { RentStopMapRouterImpl(activity(), get(), get()) }
        // This qualifier matches the view model's coordinator lookup; a different one would leave
        // that lookup unresolved.
        registerCoordinator(named<RentStopMapPath>())
    }
}
