/*
 * Registers the radar view models in a Koin module. Each factory pulls shared services with get()
 * and builds its own mappers, validator and events object inline, so those are not shared between
 * view models. The host, setup and search view models fetch the coordinator by the RadarPath type
 * qualifier. That qualifier must match the one NavigationDependencies registers the coordinator
 * with.
 */
package ru.belnolor.radar.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.radar.data.analytics.AnalyticSender
import ru.belnolor.radar.data.analytics.RadarEventsImpl
import ru.belnolor.radar.data.interactor.RadarSetupValidator
import ru.belnolor.radar.data.mapper.RadarSetupMapper
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.presentation.RadarHostViewModel
import ru.belnolor.radar.presentation.duration.RadarDurationViewModel
import ru.belnolor.radar.presentation.search.RadarSearchViewModel
import ru.belnolor.radar.presentation.search.mapper.RadarSearchUiDataMapper
import ru.belnolor.radar.presentation.setup.RadarSetupViewModel
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupDialogMapper
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupParamsUiDataMapper
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupPinColorMapper
import ru.belnolor.radar.presentation.start.RadarStartViewModel

internal object PresentationDependencies {

    /**
     * Built once and reused so every coordinator lookup below uses an equal qualifier. A different
     * qualifier would make Koin fail to resolve the coordinator.
     */
    private val coordinatorQualifier = TypeQualifier(RadarPath::class)

    fun register(module: Module) = with(module) {
        // params.get() takes the first parameter given when the view model is requested, so
        // callers must pass one. Without parameters, resolution fails.
        viewModel { params ->
            RadarHostViewModel(
                params = params.get(),
                navigator = get(coordinatorQualifier),
                carsMapActionsPublisher = get(),
                coroutineRunner = get(),
            )
        }
        // interactor and the two change observers are resolved by type. Where those types are
        // among the ones DomainDependencies binds, they all yield the same interactor single,
        // which is how choices from the start and duration screens reach this view model.
        viewModel {
            RadarSetupViewModel(
                interactor = get(),
                paramsUiDataMapper = RadarSetupParamsUiDataMapper(
                    resourceManager = get(),
                    timeMapper = get(),
                    getUserTimeInteractor = get(),
                ),
                pinColorMapper = RadarSetupPinColorMapper(resourceManager = get()),
                dialogMapper = RadarSetupDialogMapper(resourceManager = get()),
                validator = RadarSetupValidator(
                    profileInteractor = get(),
                    bankCardsInteractor = get(),
                    userTimeInteractor = get(),
                    permissionsChecker = get(),
                    notificationShower = get(),
                ),
                geoZonesInteractor = get(),
                errorMapper = get(),
                coordinator = get(coordinatorQualifier),
                radarInteractor = get(),
                analytics = get(),
                radarEvents = RadarEventsImpl(),
                startDateChangeObserver = get(),
                durationChangeObserver = get(),
                setupMapper = RadarSetupMapper(userTimeInteractor = get()),
                userLocationInteractor = get(),
                commonDialogsUiMapper = get(),
                cameraObserver = get(),
                locationStateObserver = get(),
                actionsPublisher = get(),
                permissionsChecker = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
        // If dateChangePublisher is typed RadarStartDateChangePublisher, it resolves to the same
        // interactor single the setup view model observes.
        viewModel {
            RadarStartViewModel(
                getUserTimeInteractor = get(),
                radarSetupInteractor = get(),
                dateChangePublisher = get(),
                coroutineRunner = get(),
            )
        }
        viewModel {
            RadarDurationViewModel(
                interactor = get(),
                publisher = get(),
                coroutineRunner = get(),
            )
        }
        // AnalyticSender gets its own fresh RadarEventsImpl, separate from the one the setup view
        // model builds.
        viewModel {
            RadarSearchViewModel(
                radarInteractor = get(),
                radarStatusObserver = get(),
                uiDataMapper = RadarSearchUiDataMapper(resourceManager = get()),
                coordinator = get(coordinatorQualifier),
                addressInfoInteractor = get(),
                isUserB2bStatusInteractor = get(),
                carsMapActionsPublisher = get(),
                errorUiMapper = get(),
                analyticSender = AnalyticSender(analytics = get(), events = RadarEventsImpl()),
                carsMapCameraObserver = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
