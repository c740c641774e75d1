/*
 * Wires the car feature into Koin: the car API, repositories, interactors, UI mappers and shared
 * state holders. A Retrofit-built `CarApi` feeds the repositories, and the repositories pull their
 * mappers, publishers and error handlers from the same graph. Holders declared with `single` and
 * bound to both an observer and a publisher interface give every side one shared object. `factory`
 * entries give a new instance on each resolution. Any dependency that is resolved with `get()` but
 * not defined here, such as the car-qualified `Retrofit` or `SharedPreferences`, must come from
 * another loaded module, or resolution fails when the instance is first created.
 */
package ru.belnolor.car.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

import retrofit2.Retrofit

import ru.belnolor.car.data.CarTariffBlockAdapterProvider
import ru.belnolor.car.data.analytics.BatteryService
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.analytics.CarAnalyticsSenderImpl
import ru.belnolor.car.data.analytics.CarEvents
import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.interactor.CarCardActionInteractor
import ru.belnolor.car.data.interactor.CarCloseNotificatorImpl
import ru.belnolor.car.data.interactor.CarConditionPhotoInteractorImpl
import ru.belnolor.car.data.interactor.CarRefuelInteractor
import ru.belnolor.car.data.interactor.info.CarTariffsUpdateInteractor
import ru.belnolor.car.data.interactor.info.LoadedCarInfoStateHolder
import ru.belnolor.car.data.interactor.pause.RentPauseMapFinishedStateHolder
import ru.belnolor.car.data.interactor.stop.RentActionProcessingStateHolder
import ru.belnolor.car.data.interactor.stop.RentStopActionStateHolder
import ru.belnolor.car.data.interactor.stop.RentStopMapFinishedHolder
import ru.belnolor.car.data.mapper.CarDtoMapper
import ru.belnolor.car.data.mapper.CarParkRequestDtoMapper
import ru.belnolor.car.data.mapper.ParkingRequestDtoMapper
import ru.belnolor.car.data.mapper.RentEndDtoMapper
import ru.belnolor.car.data.mapper.add_parking.ParkingDtoMapper
import ru.belnolor.car.data.repo.CarActionsRepoImpl
import ru.belnolor.car.data.repo.CarRideParamsRepo
import ru.belnolor.car.data.repo.ParkingRequestRepo
import ru.belnolor.car.data.repo.RentEndRepoImpl
import ru.belnolor.car.data.repo.RentStartRepoImpl
import ru.belnolor.car.domain.interactor.CarActionsRepo
import ru.belnolor.car.domain.interactor.CarCardActionObserver
import ru.belnolor.car.domain.interactor.CarCardActionPublisher
import ru.belnolor.car.domain.interactor.CarCloseNotificator
import ru.belnolor.car.domain.interactor.CarConditionPhotoInteractor
import ru.belnolor.car.domain.interactor.CarConditionPhotoObserver
import ru.belnolor.car.domain.interactor.CarConditionPhotoPublisher
import ru.belnolor.car.domain.interactor.CarInfoShowObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.domain.interactor.CarRefuelObserver
import ru.belnolor.car.domain.interactor.CarRefuelPublisher
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger
import ru.belnolor.car.domain.interactor.RentEndRepo
import ru.belnolor.car.domain.interactor.RentStartRepo
import ru.belnolor.car.domain.interactor.RentStopActionObserver
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingObserver
import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingPublisher
import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedObserver
import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedPublisher
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedObserver
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedPublisher
import ru.belnolor.car.presentation.common.mapper.CarActionsUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarAdditionalHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarPaymentInfoUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentButtonsUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentInfoUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentModulesUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentParametersUiDataMapper
import ru.belnolor.car.presentation.ride.mapper.CarTariffUiDataMapper
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

/**
 * Holds no state; each `buildModule` call returns a new, independent `Module`.
 */
object CarFeatureApiModule {

    /**
     * Definition lambdas run only when Koin first resolves a type, not while this block runs.
     */
    fun buildModule(): Module = module {
        // The qualifier picks the car-specific `Retrofit`; an unqualified `get` would resolve a
        // different or missing definition. As a `single`, the generated proxy is created once per
        // Koin container.
        single<CarApi> {
            get<Retrofit>(qualifier = NetworkQualifiers.carQualifier).create(CarApi::class.java)
        }

        // Unlike the lazy lambdas around it, this call runs while the module is built. It receives
        // `this` module and the car qualifier, so whatever it registers belongs to this module.
        NetworkDependencies.addTariffBlockAdapter(
            this,
            NetworkQualifiers.carQualifier,
            providers = listOf(
                CarTariffBlockAdapterProvider.provideAdapter()
            )
        )
        // The `CarParkRequestDtoMapper` is built inline rather than resolved, so Koin cannot
        // replace it.
        factory<CarActionsRepo> {
            CarActionsRepoImpl(
                carApi = get(),
                rentPublisher = get(),
                rentErrorHandler = get(),
                mapper = CarParkRequestDtoMapper()
            )
        }
        // One instance is bound to both interfaces, so values sent through `CarRefuelPublisher`
        // reach whoever holds `CarRefuelObserver`. A `factory` here would give each side its own
        // object and break that link.
        single {
            CarRefuelInteractor()
        }.binds(arrayOf(CarRefuelObserver::class, CarRefuelPublisher::class))
        // Shares one object between the trigger and the observer, as with refuel above.
        single {
            CarTariffsUpdateInteractor()
        }.binds(arrayOf(CarTariffsUpdateObserver::class, CarTariffsUpdateTrigger::class))
        single<CarCloseNotificator> {
            CarCloseNotificatorImpl(
                resourceManager = get(),
                notificationShower = get()
            )
        }

        // Each injection builds a new repository. Every `get()` resolves by the matching
        // constructor parameter's type. `CarRideParamsRepo`, `CarCloseNotificator` and
        // `CarAnalyticsSender` come from definitions in this module. `RentEndDtoMapper` is created
        // inline.
        factory<RentEndRepo> {
            RentEndRepoImpl(
                carApi = get(),
                carDtoErrorPublisher = get(),
                rentEndDtoMapper = RentEndDtoMapper(),
                rentObserver = get(),
                rentInvoiceTrigger = get(),
                rentFeedbackTriggerPublisher = get(),
                carRideParamsRepo = get(),
                reviewWipeInteractor = get(),
                carCloseNotificator = get(),
                carAnalyticsSender = get(),
                challengeShakerPublisher = get(),
                poiInvalidationTrigger = get(),
                errorHandler = get(),
                rentUpdateSchedulerPublisher = get(),
                rentStopFlowDataObserver = get(),
                rentStopFlowDataPublisher = get()
            )
        }
        // A new wrapper is made per injection; each one holds whatever `SharedPreferences` Koin
        // resolves.
        factory<CarRideParamsRepo> {
            CarRideParamsRepo(
                sharedPreferences = get()
            )
        }
        factory<RentStartRepo> {
            RentStartRepoImpl(
                carApi = get(),
                carDtoErrorPublisher = get(),
                errorHandler = get()
            )
        }
        // `additionalHeaderUiDataMapper` is satisfied by the `CarAdditionalHeaderUiDataMapper`
        // factory below, so each header mapper gets its own instance.
        factory {
            CarHeaderUiDataMapper(
                resourceManager = get(),
                htmlBuilder = get(),
                additionalHeaderUiDataMapper = get()
            )
        }
        factory {
            CarAdditionalHeaderUiDataMapper()
        }
        factory {
            CarRentInfoUiDataMapper(
                paramsMapper = get()
            )
        }
        factory {
            CarPaymentInfoUiDataMapper()
        }
        factory {
            CarRentParametersUiDataMapper()
        }
        // A `factory` creates all its dependencies afresh too, so nothing is shared between two
        // `CarRentModulesUiDataMapper` instances unless a dependency is a `single`.
        factory {
            CarRentModulesUiDataMapper(
                actionsUiDataMapper = get(),
                commonUiBlockMapper = get()
            )
        }
        factory {
            CarActionsUiDataMapper()
        }
        factory {
            CarTariffUiDataMapper(
                resourceManager = get()
            )
        }
        factory {
            CarRentButtonsUiDataMapper(
                actionButtonUiBlockMapper = get()
            )
        }
        // The explicit type argument registers the concrete class, and `binds` adds the three
        // interfaces. All four lookups return the same instance, so photo state is shared between
        // publisher and observer.
        single<CarConditionPhotoInteractorImpl> {
            CarConditionPhotoInteractorImpl(
                carApi = get(),
                cameraCacheRepo = get()
            )
        }.binds(
            arrayOf(
                CarConditionPhotoInteractor::class,
                CarConditionPhotoObserver::class,
                CarConditionPhotoPublisher::class
            )
        )

        // `androidContext()` throws if Koin was started without an Android context. As a
        // `factory`, a new `BatteryService` is made each time.
        factory { BatteryService(androidContext()) }
        // `CarEvents` is built inline for every sender, and its `batteryService` resolves the
        // factory above. Two senders therefore never share a `BatteryService`.
        factory<CarAnalyticsSender> {
            CarAnalyticsSenderImpl(
                analytics = get(),
                events = CarEvents(
                    rentObserver = get(),
                    batteryService = get()
                ),
                commonAnalyticsSender = get()
            )
        }

        // A single instance shared by both interfaces, so card actions published on one side reach
        // observers on the other.
        single<CarCardActionInteractor> {
            CarCardActionInteractor()
        }.binds(arrayOf(CarCardActionObserver::class, CarCardActionPublisher::class))

        // With the default replay of 0 and an effectively unbounded extra buffer, `emit` does not
        // suspend while subscribers exist. A value emitted while no one is collecting is dropped
        // rather than kept.
        single<RentStopActionStateHolder> {
            RentStopActionStateHolder(
                flow = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
            )
        }.binds(arrayOf(RentStopActionPublisher::class, RentStopActionObserver::class))

        // `headerMapper` and the other arguments are resolved by type on each creation, so every
        // `CarDtoMapper` gets fresh factory-built dependencies.
        factory {
            CarDtoMapper(
                modelsObserver = get(),
                locationMapper = get(),
                headerMapper = get()
            )
        }

        // The state starts at `null`, so an observer collecting before anything is published first
        // sees `null`. A `StateFlow` keeps only the latest value and skips values equal to the
        // current one.
        single<LoadedCarInfoStateHolder> {
            LoadedCarInfoStateHolder(
                stateFlow = MutableStateFlow(null)
            )
        }.binds(arrayOf(CarInfoShowPublisher::class, CarInfoShowObserver::class))

        // A single repository per container; its `ParkingRequestDtoMapper` is created once with
        // it.
        single<ParkingRequestRepo> {
            ParkingRequestRepo(
                carApi = get(),
                parkingRequestDtoMapper = ParkingRequestDtoMapper()
            )
        }
        // One `ParkingDtoMapper` is kept for the container's lifetime; its `buttonDtoMapper` is
        // resolved once, at first use.
        single<ParkingDtoMapper> {
            ParkingDtoMapper(
                buttonDtoMapper = get()
            )
        }

        // This holder takes no injected flow; the `single` plus `binds` still make observer and
        // publisher the same object.
        single<RentActionProcessingStateHolder> {
            RentActionProcessingStateHolder()
        }.binds(arrayOf(RentActionProcessingObserver::class, RentActionProcessingPublisher::class))

        // The same shared-holder pattern, applied to the stop-map result.
        single<RentStopMapFinishedHolder> {
            RentStopMapFinishedHolder()
        }.binds(arrayOf(RentStopMapFinishedObserver::class, RentStopMapFinishedPublisher::class))

        // The same shared-holder pattern, applied to the pause-map result.
        single<RentPauseMapFinishedStateHolder> {
            RentPauseMapFinishedStateHolder()
        }.binds(arrayOf(RentPauseMapFinishedObserver::class, RentPauseMapFinishedPublisher::class))
    }
}
