package ru.belnolor.car.di.ride.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.camera_condition.domain.entity.ConditionCameraType
import ru.belnolor.car.navigation.ride.CarRidePath
import ru.belnolor.car.presentation.rent_stop_map.mapper.RentStopMapParamDataMapper
import ru.belnolor.car.presentation.ride.CarRideViewModel
import ru.belnolor.car.presentation.ride.mapper.CarRideUiDataMapper
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature

object PresentationDependencies {

    fun Module.declareDefinitions(): KoinDefinition<RentStopMapParamDataMapper> {
        factory {
            // This is a factory, so each resolution builds a new view model. The feature flag is
            // read at that moment, so a toggle change reaches only view models created afterwards.
            CarRideViewModel(
                isForgottenThingsVoiceEnabled = get<FeatureToggleReader>().isEnabled(Feature.ForgottenThingsVoice),
                resourceManager = get(),
                carInfoShowPublisher = get(),
                uiDataMapper = CarRideUiDataMapper(get(), get(), get(), get(), get(), get(), get()),
                carsMapActionsPublisher = get(),
                errorMapper = get(),
                permissionsChecker = get(),
                rentObserver = get(),
                carRentButtonsUiDataMapper = get(),
                carHeaderUiDataMapper = get(),
                coordinator = get(named<CarRidePath>()),
                restrictionsStateObserver = get(),
                carActionsRepo = get(),
                carRefuelObserver = get(),
                carCloseNotificator = get(),
                carConditionPhotoObserver = get(),
                cameraUploader = get(named<ConditionCameraType>()),
                rentEndRepo = get(),
                rentInteractor = get(),
                cameraResultObserver = get(),
                carRideParamsRepo = get(),
                analyticsSender = get(),
                constructorResultObserver = get(),
                prolongResultObserver = get(),
                rentPublisher = get(),
                carCardActionObserver = get(),
                coroutineRunner = get(),
                dispatchersProvider = get(),
                rentStopActionObserver = get(),
                rentStopFlowDataPublisher = get(),
                rentStopFlowDataObserver = get(),
                commonActionProcessor = get(),
                debtsUnpaidPayResultObserver = get(),
                rentStopMapParamDataMapper = get(),
                rentActionProcessingPublisher = get(),
                rentStopMapFinishedObserver = get(),
                rentPauseMapFinishedPublisher = get(),
                detailsActionObserver = get(),
                locationProvider = get(),
            )
        }

        // The value returned is the mapper's definition, not the view model's. The view model
        // still receives this shared mapper through get(), because Koin resolves when it builds an
        // instance rather than in declaration order.
        return single {
            RentStopMapParamDataMapper(gson = get())
        }
    }

}
