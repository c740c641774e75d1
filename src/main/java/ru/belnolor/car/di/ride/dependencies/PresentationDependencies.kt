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
        // A factory, so every resolution builds a fresh view model with its own
        // CarRideUiDataMapper.
        factory {
            CarRideViewModel(
                isForgottenThingsVoiceOn = get<FeatureToggleReader>().isEnabled(Feature.ForgottenThingsVoice),
                resourceManager = get(),
                carsObserver = get(),
                screenUiDataMapper = CarRideUiDataMapper(get(), get(), get(), get(), get(), get(), get()),
                carsMapActionsPublisher = get(),
                errorUiMapper = get(),
                permissionsChecker = get(),
                rentObserver = get(),
                carRentButtonUiDataMapper = get(),
                rentHeaderUiDataMapper = get(),
                coordinator = get(named<CarRidePath>()),
                restrictionsStateObserver = get(),
                carActionsRepo = get(),
                carRefuelObserver = get(),
                carCloseNotificator = get(),
                carConditionPhotoObserver = get(),
                conditionCameraUploader = get(named<ConditionCameraType>()),
                rentEndRepo = get(),
                rentInteractor = get(),
                cameraResultObserver = get(),
                carRideParamsRepo = get(),
                analyticsSender = get(),
                constructorResultObserver = get(),
                prolongResultObserver = get(),
                rentPublisher = get(),
                carActionObserver = get(),
                coroutineRunner = get(),
                dispatchersProvider = get(),
                rentStopActionObserver = get(),
                rentStopFlowDataPublisher = get(),
                rentStopFlowDataObserver = get(),
                commonActionProcessor = get(),
                debtsUnpaidPayResultObserver = get(),
                paramsMapper = get(),
                rentActionProcessingPublisher = get(),
                rentStopMapFinishedObserver = get(),
                rentPauseMapFinishedPublisher = get(),
                detailsActionObserver = get(),
            )
        }

        // Only this definition is returned, so options chained on the result apply to the mapper,
        // not to the view model.
        return single {
            RentStopMapParamDataMapper(gson = get())
        }
    }

}
