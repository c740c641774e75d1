/*
 * Turns one deeplink, taken from the intent or else from the pending push, into a screen change,
 * follow-up map intents, a rent refresh or an entry in a holder, and passes any type not matched
 * here to the deeplink router. Most map and search branches run only while there is no rent, and
 * Search and Filters also wait until cars data has loaded. NearestCar and Action deeplinks are
 * parked in their holders while the start scenario is pending. Of the output callbacks only
 * intentsOut is used. After the deeplink is dispatched, the Deeplink start step is published
 * whenever NewMapStartScenario is on.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

import ru.belnolor.analytics.Analytics
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.analytics.deeplink.CarsDeeplinkEvents
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.domain.interactor.UserInteractionObserver
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.notification.domain.interactor.PushInfoInteractor
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.navigation.DeliSearchStartParams.Destination
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.support.navigation.SupportStartParams.Source
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

import timber.log.Timber

internal class HandleDeeplinkEffect(
    private val pushInfoInteractor: PushInfoInteractor,
    private val rentObserver: RentObserver,
    private val rentPublisher: RentPublisher,
    private val coordinator: Coordinator<CarsPath>,
    private val deeplinkRouter: DeeplinkRouter,
    private val analytics: Analytics,
    private val carsDeeplinkEvents: CarsDeeplinkEvents,
    private val mapMediator: MapMediator,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val carsMapBlockersObserver: CarsMapBlockersObserver,
    private val startAppBlockerStepObserver: StartAppBlockerStepObserver,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val userInteractionObserver: UserInteractionObserver,
    private val screensActionDeeplinkHolder: DeeplinkHolder<DeliDeeplink.Action>,
    private val nearestCarDeeplinkHolder: DeeplinkHolder<DeliDeeplink.NearestCar>,
) : MapEffect<MapIntent.HandleDeeplink> {

    override fun apply(
        intent: MapIntent.HandleDeeplink,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // An intent without a deeplink falls back to the push deeplink, and the push info is
        // cleared straight after it is read so the same push is not handled twice; if both are
        // null, the null branch does nothing.
        val deeplink = intent.deeplink
            ?: pushInfoInteractor.getDeeplink().also { pushInfoInteractor.clear() }

        // Each branch checks one deeplink type, and types with no branch here reach the else
        // branch, which hands them to the deeplink router.
        when (deeplink) {
            is DeliDeeplink.Radar -> runIfNoActiveRent {
                // Radar and RadarSettings log the same event and open the same RadarSetup
                // destination; RadarActive opens its own destination and logs nothing.
                analytics.logEvent(carsDeeplinkEvents.deeplinkMapSearchRadar())
                coordinator.navigate(
                    CarsPath.Filters(params = DeliSearchStartParams(Destination.RadarSetup))
                )
            }

            is DeliDeeplink.RadarActive -> runIfNoActiveRent {
                coordinator.navigate(
                    CarsPath.Filters(params = DeliSearchStartParams(Destination.RadarActive))
                )
            }

            is DeliDeeplink.RadarSettings -> runIfNoActiveRent {
                analytics.logEvent(carsDeeplinkEvents.deeplinkMapSearchRadar())
                coordinator.navigate(CarsPath.Filters(DeliSearchStartParams(Destination.RadarSetup)))
            }

            is DeliDeeplink.Search -> runIfNoActiveRent {
                // Filters are opened only after cars data is present, so the search screen does
                // not start against an empty map.
                mapMediator.doOnCarsLoaded(coroutineScope) {
                    analytics.logEvent(carsDeeplinkEvents.deeplinkMapSearch())
                    coordinator.navigate(CarsPath.Filters(params = DeliSearchStartParams()))
                }
            }

            is DeliDeeplink.CarInfo -> runIfNoActiveRent {
                val carInfoId = CarInfoId.Id(CarId(deeplink.carId))
                // Car selection is not done here: it is sent back as a SelectCar intent, so the
                // map's own selection logic handles it.
                intentsOut(listOf(MapIntent.SelectCar(carInfoId)))
            }

            is DeliDeeplink.CarCard -> runIfNoActiveRent {
                // CarCard finds the car by vehicle number instead of by id, and passes the
                // deeplink source along for the selection.
                val carInfoId = CarInfoId.Number(vehicleNumber = deeplink.number)
                intentsOut(
                    listOf(
                        MapIntent.SelectCar(
                            carInfoId = carInfoId,
                            source = deeplink.source,
                        )
                    )
                )
            }

            is DeliDeeplink.Rent -> coroutineScope.launchWithDefaults(
                block = { rentPublisher.refresh() },
                onError = { Timber.e(it) }
            )

            is DeliDeeplink.NearestCar -> {
                // While the start scenario is pending, the deeplink is kept in its holder and
                // nothing is selected or opened yet.
                if (isStartScenarioPending()) {
                    nearestCarDeeplinkHolder.hold(deeplink)
                } else {
                    // ignoreAutoChoose is set to true for the closest-car selection, and the cars
                    // screen is opened right after the intent is sent.
                    intentsOut(
                        listOf(
                            MapIntent.SelectClosestCar(
                                modelId = deeplink.modelId,
                                ignoreAutoChoose = true,
                            )
                        )
                    )
                    coordinator.navigate(CarsPath.Cars)
                }
            }

            is DeliDeeplink.Car -> runIfNoActiveRent {
                coordinator.navigate(
                    path = CarsPath.Maas(
                        params = MaasStartParams(
                            vehicleNumber = deeplink.vehicleNumber,
                        )
                    )
                )
                // The car screen opens for every Car deeplink; only the Universal type also logs
                // the universal-link event, after the navigation.
                if (deeplink.type is DeliDeeplinkType.Universal) {
                    analytics.logEvent(carsDeeplinkEvents.universalLinkCar())
                }
            }

            is DeliDeeplink.Filters -> runIfNoActiveRent {
                mapMediator.doOnCarsLoaded(coroutineScope) {
                    val destination = when {
                        // classId wins over optionId: with classId "a" and optionId "b" the
                        // destination is Filters("a"), and when both are empty the destination is
                        // null.
                        deeplink.classId.isNotEmpty() -> Destination.Filters(deeplink.classId)
                        deeplink.optionId.isNotEmpty() -> Destination.Search(deeplink.optionId)
                        else -> null
                    }
                    coordinator.navigate(
                        path = CarsPath.Filters(params = DeliSearchStartParams(destination))
                    )
                }
            }

            is DeliDeeplink.Action -> {
                // The Action deeplink is always stored first, so it stays in the holder when the
                // start scenario is pending and the screen-action check is not sent now.
                screensActionDeeplinkHolder.hold(deeplink)
                if (!isStartScenarioPending()) {
                    intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckScreenAction))
                }
            }

            is DeliDeeplink.EmailConfirmation -> {
                // Email confirmation opens only when there is no rent and no user interaction has
                // been recorded yet.
                if (rentObserver.rent == null && userInteractionObserver.last == null) {
                    coordinator.navigate(
                        path = CarsPath.EmailConfirmation(isConfirmed = false)
                    )
                }
            }

            is DeliDeeplink.EmailConfirmed -> {
                coordinator.navigate(
                    path = CarsPath.EmailConfirmation(isConfirmed = true)
                )
            }

            is DeliDeeplink.FosSupport -> {
                coordinator.navigate(
                    path = CarsPath.Support(
                        params = SupportStartParams(Source.MAP)
                    )
                )
            }

            is DeliDeeplink.GetBookingPackages -> {
                // A null rent makes this check false, so booking packages open only for a rent
                // whose state is Book.
                if (rentObserver.rent?.state is RentState.Book) {
                    coordinator.navigate(
                        path = CarsPath.GetBookingPackages
                    )
                }
            }

            null -> {}

            else -> deeplinkRouter.route(deeplink)
        }

        // This runs after every branch, including the null and rent-gated ones that did nothing.
        if (Feature.NewMapStartScenario.isEnabled()) {
            startAppBlockerStepPublisher.publish(StartAppBlockerStep.Deeplink)
        }
    }

    // True while the start scenario of the enabled variant (old or new) is still in progress
    private fun isStartScenarioPending(): Boolean {
        // With the flag on only the second term can be true, and with it off only the first, so
        // each flag state reads just its own observer.
        val isOldScenarioPending = carsMapBlockersObserver.isRunning() &&
                !Feature.NewMapStartScenario.isEnabled()
        val isNewScenarioPending = !startAppBlockerStepObserver.isBlocking() &&
                Feature.NewMapStartScenario.isEnabled()
        return isOldScenarioPending || isNewScenarioPending
    }

    // When no cars are loaded and no classes are selected, waits for the first non-empty cars data before running the action
    private fun MapMediator.doOnCarsLoaded(scope: CoroutineScope, action: () -> Unit) {
        // The wait happens only when both the cars list and the selected classes are empty; if
        // either one has data, the action runs at once on the caller's thread.
        if (getCarsData().cars.isEmpty() && activeFiltersObserver.getSelectedClasses().isEmpty()) {
            scope.runCoroutine {
                // first suspends until an emission has at least one car and ignores its value; if
                // no such emission comes before the scope ends, the action never runs.
                observeCarsData()
                    .first { it.cars.isNotEmpty() }
                    .let { action() }
            }
        } else {
            action()
        }
    }

    /**
     * With a rent present the block is skipped and the deeplink is dropped, not stored for later.
     */
    private fun runIfNoActiveRent(block: () -> Unit) {
        if (rentObserver.rent == null) {
            block()
        }
    }
}
