/*
 * Picks the car closest to the user and opens its info through a deeplink intent. When that is not
 * possible, it shows a closest-car blocker. An active rent shows the blocker at once. Otherwise
 * selection waits until the mediator has cars or filters are active, then finds the first filtered
 * car near the cached location. Auto-choose, overlay state and the presence of a car decide
 * between opening it and showing the blocker.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.search.domain.interactor.AutoChooseCarStateProvider
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

internal class SelectClosestCarEffect(
    private val autoChooseCarStateProvider: AutoChooseCarStateProvider,
    private val overlayObserver: CarsMapOverlayObserver,
    private val mapMediator: MapMediator,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val rentObserver: RentObserver,
    private val locationInteractor: UserLocationInteractor,
    private val blockersPublisher: CarsMapBlockersPublisher,
    private val blockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.SelectClosestCar> {

    override fun apply(
        intent: MapIntent.SelectClosestCar,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // With a rent in progress, no car search runs at all, and the blocker is shown without
        // waiting for car data.
        if (rentObserver.rent != null) return showClosestCarBlocker()

        doOnCarsLoaded(coroutineScope) {
            handleClosestCarSelection(intent, intentsOut)
        }
    }

    /**
     * Selected filter classes count as ready even when the car list is empty, so a filtered empty
     * result leads to the blocker instead of waiting. Otherwise the callback is deferred until
     * observeCarsData first emits, inside scope.runCoroutine. This means onReady may run either
     * synchronously or later.
     */
    private fun doOnCarsLoaded(scope: CoroutineScope, onReady: () -> Unit) {
        val hasLoadedCars = mapMediator.getCarsData().cars.isNotEmpty()
        val hasActiveFilters = activeFiltersObserver.getSelectedClasses().isNotEmpty()
        if (hasLoadedCars || hasActiveFilters) {
            onReady()
        } else {
            scope.runCoroutine {
                mapMediator.observeCarsData().first()
                onReady()
            }
        }
    }

    private fun handleClosestCarSelection(
        intent: MapIntent.SelectClosestCar,
        intentsOut: (List<MapIntent>) -> Unit
    ) {
        // A true ignoreAutoChoose forces selection regardless of what autoChooseCarStateProvider
        // reports.
        val isAutoChoose = intent.ignoreAutoChoose || autoChooseCarStateProvider.isEnabled()
        val hasOverlay = overlayObserver.get()
        val closestCar = findClosestCar(intent.modelId)
        // The blocker is shown when any one of three things holds: no car was found, auto-choose
        // is off, or an overlay is showing. Only when all three checks pass is the car opened.
        if (closestCar == null || !isAutoChoose || hasOverlay) {
            showClosestCarBlocker()
        } else {
            openClosestCarInfo(closestCar.id.value, intentsOut)
        }
    }

    private fun showClosestCarBlocker() {
        ifDisabled(
            ifEnabled(Feature.NewMapStartScenario) { publishClosestCarStep() },
        ) { showClosestCarMapBlocker() }
    }

    private fun publishClosestCarStep() {
        blockerStepPublisher.publish(StartAppBlockerStep.ClosestCar)
    }

    private fun showClosestCarMapBlocker() = blockersPublisher.publish(
        CarsMapBlocker.ClosestCar,
    )

    /**
     * The result is null whenever the user location has not been cached yet. Otherwise it is the
     * first value of the map that filterCars returns, optionally narrowed by modelId, so which car
     * counts as closest depends on that map's order.
     */
    private fun findClosestCar(modelId: String?): Car? {
        return locationInteractor.cachedLocation?.latLon?.let {
            mapMediator.filterCars(it, modelId).values.firstOrNull()
        }
    }

    /**
     * Selection goes through a HandleDeeplink intent carrying DeliDeeplink.CarInfo, not through a
     * direct navigation call, so it is handled the same way as an incoming car-info deeplink.
     */
    private fun openClosestCarInfo(
        closestCarId: String,
        intentsOut: (List<MapIntent>) -> Unit
    ) = intentsOut(listOf(MapIntent.HandleDeeplink(DeliDeeplink.CarInfo(closestCarId))))
}
