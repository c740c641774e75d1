/*
 * Keeps the cars map in step with the current rent. Applying a StartObserveRent intent starts one
 * coroutine, replacing any earlier one, that asks for a rent refresh and then handles each rent
 * emission. A non-null rent goes to applyRentState, which routes the rent screen and updates map
 * objects, controls, free-cars mode and the rent publishers. A null rent goes to clearRentState,
 * which restores the no-rent map. Both compare the emission with rentStateCache and
 * refuelInfoCache, which hold the previous emission's values and are written last, and both
 * request follow-up work as MapIntents through postActions.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.cars.data.analytics.CarsEvents
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarsMapBlockersObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher
import ru.belnolor.cars.domain.interactor.RentMapUpdatesPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepObserver
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.RentPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.CarsNavigationMode
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusPublisher
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.RentRefuelInfo
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.wallet.domain.WalletBalanceRefresher

class StartObserveRentEffect(
    private val rentObserver: RentObserver,
    private val rentPublisher: RentPublisher,
    private val rentCoordinator: Coordinator<RentPath>,
    private val carsCoordinator: Coordinator<CarsPath>,
    private val paidZoneStatusPublisher: PaidZoneStatusPublisher,
    private val carsEvents: CarsEvents,
    private val analytics: Analytics,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val freeCarsModePublisher: FreeCarsModePublisher,
    private val carSelectionMapCameraPublisher: CarSelectionMapCameraPublisher,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val carFocusPublisher: CarFocusPublisher,
    private val rentMapUpdatesPublisher: RentMapUpdatesPublisher,
    private val carsMapBlockersObserver: CarsMapBlockersObserver,
    private val startAppBlockerStepObserver: StartAppBlockerStepObserver,
    private val jobsHolder: JobsHolder,
    private val walletBalanceRefresher: WalletBalanceRefresher,
    private val userB2bStatusInteractor: IsUserB2bStatusInteractor
) : MapEffect<MapIntent.StartObserveRent> {

    /**
     * State of the previous emission. A null cache value means nothing has been handled yet by
     * this instance, and a non-null Option with a null value means the last emission had no rent.
     * Both caches are fields, so they outlive repeated apply calls.
     */
    private val rentStateCache = InMemoryCache<Option<RentState>>()
    private val refuelInfoCache = InMemoryCache<Option<RentRefuelInfo>>()

    override fun apply(
        action: MapIntent.StartObserveRent,
        scope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        getObjectsPayload: () -> CarsObjectsViewPayload,
        getControlsPayload: () -> CarsControlsViewPayload,
        renderObjects: (CarsObjectsViewPayload) -> Unit,
        renderControls: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        postActions: (List<MapIntent>) -> Unit,
    ) {
        // Cancels the job stored under the same key at the end of this method, so a repeated
        // StartObserveRent replaces the observer instead of adding a second one.
        jobsHolder.cancelJob("rent_observe_job")
        // Failures in the body are handled by the Retry strategy with 5000L, and the returned job
        // is registered in jobsHolder for later cancellation.
        scope.launchWithErrorStrategy(
            body = {
                rentPublisher.publish()
                rentObserver.observe()
                    .onEach { rent ->
                        val rentStateCacheValue = rentStateCache.value
                        // True only when the cache was never written, and every branch writes it.
                        // So the analytics event fires at most once per instance, and only if its
                        // first emission has no rent.
                        if (rentStateCacheValue == null && rent == null) {
                            trackObserveEvent()
                        }
                        // Fires on the first rent seen or when a rent follows a no-rent emission.
                        // Filters are reset and the cars screen is opened before the rent state is
                        // applied.
                        if (rentStateCacheValue?.value == null && rent != null) {
                            activeFiltersChanger.reset()
                            carsCoordinator.navigate(CarsPath.Cars)
                        }
                        if (rent == null) {
                            clearRentState(
                                postActions = postActions,
                                renderObjects = renderObjects,
                                getObjectsPayload = getObjectsPayload,
                                getControlsPayload = getControlsPayload,
                                renderControls = renderControls,
                                scope = scope
                            )
                        } else {
                            applyRentState(
                                postActions = postActions,
                                renderObjects = renderObjects,
                                getObjectsPayload = getObjectsPayload,
                                getControlsPayload = getControlsPayload,
                                renderControls = renderControls,
                                rent = rent
                            )
                        }
                        // && binds tighter than ||, so the check is (no map blockers running and
                        // feature off) or (start-app blocker step blocking and feature on).
                        val needToHandleDeeplink =
                            !carsMapBlockersObserver.isRunning() && !Feature.NewMapStartScenario.isEnabled ||
                                startAppBlockerStepObserver.isBlocking() && Feature.NewMapStartScenario.isEnabled
                        if (needToHandleDeeplink) {
                            postActions(listOf(MapIntent.HandleDeeplink()))
                        }
                    }
                    .launchIn(this)
            },
            strategy = CoroutineRunner.ErrorStrategy.Retry(5000L)
        ).putJob("rent_observe_job", jobsHolder)
    }

    private fun trackObserveEvent() {
        // B2B users get a separate event, and the choice is made when the event fires.
        val event = if (userB2bStatusInteractor.isUserB2b()) {
            carsEvents.rentObservedB2b()
        } else {
            carsEvents.rentObserved()
        }
        analytics.logEvent(event)
    }

    private fun applyRentState(
        postActions: (List<MapIntent>) -> Unit,
        renderObjects: (CarsObjectsViewPayload) -> Unit,
        getObjectsPayload: () -> CarsObjectsViewPayload,
        getControlsPayload: () -> CarsControlsViewPayload,
        renderControls: (CarsControlsViewPayload) -> Unit,
        rent: Rent
    ) {
        // Each rent state opens its own rent route.
        when (rent.state) {
            is RentState.Book -> rentCoordinator.navigate(RentPath.Book)
            is RentState.Ride -> rentCoordinator.navigate(RentPath.Ride)
            is RentState.Review -> rentCoordinator.navigate(
                RentPath.Review(
                    ReviewStartParams(
                        carName = rent.car?.displayName.orEmpty(),
                        carNumber = rent.car?.number.orEmpty(),
                        fromRide = rentStateCache.value == null,
                        fromBook = rentStateCache.value?.value is RentState.Book
                    )
                )
            )
            is RentState.Refuel -> rentCoordinator.navigate(RentPath.Refuel)
        }
        carFocusPublisher.publish(rent.car?.id?.value)
        // True when no previous rent state is cached (first emission, or after clearRentState). So
        // the gas-station route observation is started once per rent, not on every emission.
        val rentStateAlreadyApplied = rentStateCache.value?.value == null
        if (rentStateAlreadyApplied) {
            postActions(listOf(MapIntent.StartObserveGasStationRoute))
        }
        // Counts as a change when the state class differs, or when both states are Ride with
        // different rideStatus. Example: Ride(IN_WAITING) then Ride(IN_RIDING) has the same class
        // but a different status, so this is true. On the first rent the cached class is null, so
        // it is also true.
        val isRentStateChanged = rentStateCache.value?.value?.javaClass != rent.state.javaClass ||
            (rentStateCache.value?.value as? RentState.Ride)?.rideStatus != (rent.state as? RentState.Ride)?.rideStatus
        // Location is disallowed in these states: Review, Refuel.OnWay, and Ride or
        // Refuel.InProgress while IN_RIDING.
        val isPaidRent = rent.state is RentState.Review ||
            rent.state is RentState.Refuel.OnWay ||
            (rent.state as? RentState.Ride)?.rideStatus == RentRideStatus.IN_RIDING ||
            (rent.state as? RentState.Refuel.InProgress)?.rideStatus == RentRideStatus.IN_RIDING

        // Paid-zone status is republished and the navigation mode change is requested only on a
        // real state change, not on every repeated emission.
        if (isRentStateChanged) {
            paidZoneStatusPublisher.publish()
            postActions(listOf(MapIntent.ChangeNavigationMode(false)))
        }

        renderObjects(
            getObjectsPayload().copy(
                allowLocation = !isPaidRent,
                zones = getObjectsPayload().zones +
                    mapOf(GeoZoneType.Destination to rent.destinationZone)
            )
        )

        val refuelInfo = rent.refuel
        // Gas stations are requested whenever the cached refuel info holds no value, and not while
        // a previous non-null value is cached.
        val loadedNewRefuelInfo = refuelInfoCache.value?.value == null
        if (loadedNewRefuelInfo) {
            postActions(listOf(MapIntent.LoadGasStations))
        }

        val currentControlsPayload = getControlsPayload()
        val newControlsPayload = currentControlsPayload.copy(
            rentCarLocation = rent.car?.location?.latLon,
            showFilters = false,
            navigationMode = if (rent.state is RentState.Book ||
                (rent.state as? RentState.Ride)?.rideStatus == RentRideStatus.IN_WAITING
            ) {
                // Navigation is offered only while booking or waiting in a ride. The previous
                // active flag is kept if navigation was already Allowed, otherwise it starts
                // inactive.
                CarsNavigationMode.Allowed(
                    active = ((currentControlsPayload.navigationMode as? CarsNavigationMode.Allowed)?.active).orFalse()
                )
            } else {
                // All other states, including riding, refuel and review, hide navigation.
                CarsNavigationMode.NotAllowed
            },
            dataReadyState = currentControlsPayload.dataReadyState
                .copy(rent = true)
        )
        renderControls(newControlsPayload)

        // не показываем свободные авто в аренде
        val freeCarsMode = when {
            // The rent's own flag takes priority over both the state-change and the carry-over
            // rules below.
            !rent.isShowingOtherCarsAllowed -> FreeCarsMode.NotAllowed
            // если изменилось состояние аренды, то выключаем свободные авто
            isRentStateChanged -> FreeCarsMode.Off
            // если аренда не изменилась, оставляем то, что было
            else -> {
                // Reached only when the state is unchanged and showing other cars is allowed.
                val lastFreeCarsMode = freeCarsModeObserver.get()
                // прежний NotAllowed заменяем на Off
                if (lastFreeCarsMode is FreeCarsMode.NotAllowed) FreeCarsMode.Off
                else lastFreeCarsMode
            }
        }
        freeCarsModePublisher.publish(freeCarsMode)
        // Clears any car selection camera target left over from the no-rent map.
        carSelectionMapCameraPublisher.publish(selection = null)
        rentMapUpdatesPublisher.noRent = false
        rentMapUpdatesPublisher.inRent = true

        // Written last so every comparison above sees the previous emission. Moving this earlier
        // would make isRentStateChanged always false.
        rentStateCache.value = Option(rent.state)
        refuelInfoCache.value = Option(refuelInfo)
    }

    private fun clearRentState(
        postActions: (List<MapIntent>) -> Unit,
        renderObjects: (CarsObjectsViewPayload) -> Unit,
        getObjectsPayload: () -> CarsObjectsViewPayload,
        getControlsPayload: () -> CarsControlsViewPayload,
        renderControls: (CarsControlsViewPayload) -> Unit,
        scope: CoroutineScope
    ) {
        // Undoes the route observation started in applyRentState.
        postActions(listOf(MapIntent.StopObserveGasStationRoute))

        rentCoordinator.navigate(RentPath.Empty)
        freeCarsModePublisher.publish(FreeCarsMode.NotAllowed)
        carFocusPublisher.publish(focusedCarNumber = null)

        postActions(listOf(MapIntent.ChangeNavigationMode(false)))

        // Location is allowed again and the Destination key is kept but set to null, which drops
        // the rent's zone.
        renderObjects(
            getObjectsPayload().copy(
                allowLocation = true,
                zones = getObjectsPayload().zones +
                    mapOf(GeoZoneType.Destination to null)
            )
        )

        val controlsPayload = getControlsPayload()
        val noRentControlsPayload = controlsPayload.copy(
            rentCarLocation = null,
            showFilters = true,
            navigationMode = CarsNavigationMode.NotAllowed,
            dataReadyState = controlsPayload.dataReadyState
                .copy(rent = true)
        )
        renderControls(noRentControlsPayload)

        val rentState = rentStateCache.value
        // True only when the previous emission was a rent, meaning a rent has just ended. The
        // first no-rent emission skips the paid-zone publish, the camera move and the wallet
        // refresh.
        if (rentState?.value != null) {
            paidZoneStatusPublisher.publish()
            postActions(
                listOf(
                    MapIntent.MoveToUserLocation(
                        onMoved = { rentMapUpdatesPublisher.noRent = true }
                    )
                )
            )
            if (Feature.Wallet.isEnabled || Feature.NewBonus.isEnabled) refreshWallet(scope)
        } else {
            rentMapUpdatesPublisher.noRent = true
        }
        // Set in both branches, unlike noRent, which waits for the move when a rent has just
        // ended.
        rentMapUpdatesPublisher.inRent = false

        rentStateCache.value = Option.empty()
        refuelInfoCache.value = Option.empty()
    }

    private fun refreshWallet(scope: CoroutineScope) {
        // Launched on the effect's scope and not awaited, so clearRentState returns before the
        // refresh finishes.
        scope.runCoroutine {
            walletBalanceRefresher.refresh()
        }
    }
}
