/*
 * Turns a tap on a map marker into intents, alert commands or navigation, based on the marker
 * kind, the free-cars mode, the current rent and the objects payload. apply first checks
 * allowClicks, then branches on the marker type. Car markers either preview or select a car, and
 * gas station markers either select the station or show an alert. Region markers select a region,
 * and POI markers open details through openPoiDetails. Results leave only through intentsOut,
 * commandsOut, the publishers and the coordinator; the payloads are read but not written.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import ru.belnolor.analytics.Analytics
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.interactor.CarCardActionPublisher
import ru.belnolor.cars.R
import ru.belnolor.cars.data.analytics.CarsEvents
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.PoiId
import ru.belnolor.cars.domain.entity.RegionId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.data.action
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.poi.domain.entity.PoiMapItem
import ru.belnolor.poi.navigation.PoiDetailsStartParams
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

internal class ClickMapObjectEffect(
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<CarsPath>,
    private val rentObserver: RentObserver,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val carCardActionPublisher: CarCardActionPublisher,
    private val carFocusObserver: CarFocusObserver,
    private val carFocusPublisher: CarFocusPublisher,
    private val analytics: Analytics,
    private val carsEvents: CarsEvents,
    private val userB2bStatusInteractor: IsUserB2bStatusInteractor,
) : MapEffect<MapIntent.View.HandleMapObjectClick> {

    override fun apply(
        intent: MapIntent.View.HandleMapObjectClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // This is the same click gate as for plain map taps: when it is false, no marker kind
        // triggers anything.
        if (!objectsPayloadIn().allowClicks) return

        // Marker kinds not listed below fall into the else branch and are ignored.
        when (val mapObject = intent.mapObject) {
            is ClickableMapObject.Marker.Car -> {
                // Free-cars mode is checked before the rent, so in that mode a car tap always goes
                // down the preview path, whether or not a rent exists.
                if (freeCarsModeObserver.get() is FreeCarsMode.On) {
                    val carId = CarId(mapObject.id)
                    // Tapping the car that is already focused returns early, so it is not
                    // refocused, the card is not collapsed and no second preview is emitted.
                    if (carFocusObserver.focusedCarId() == carId.value) return

                    // Focus and the Collapse action are published synchronously, before the
                    // coroutine starts. The PreviewCar intent therefore always comes after both.
                    carFocusPublisher.focus(carId.value)
                    carCardActionPublisher.publish(CarCardAction.Collapse)
                    coroutineScope.runCoroutine {
                        // This waits 150 milliseconds inside the launched coroutine before
                        // emitting the preview. It suspends only that coroutine, not apply, which
                        // returns immediately.
                        delay(150)
                        intentsOut(
                            listOf(
                                MapIntent.PreviewCar(
                                    CarInfoId.Id(id = carId)
                                )
                            )
                        )
                    }

                } else if (rentObserver.rent == null) {
                    // This branch is reached only when free-cars mode is off and there is no
                    // active rent. With a rent and the mode off, a car tap does nothing.
                    val carId = CarId(mapObject.id)
                    if (userB2bStatusInteractor.isUserB2b()) {
                        // The analytics event is logged only for B2B users, but the SelectCar
                        // intent below is emitted for every user.
                        analytics.logEvent(carsEvents.carMarkerClick(carId.value))
                    }
                    // The "map" source tells this selection apart from selections made elsewhere
                    // that emit SelectCar.
                    intentsOut(
                        listOf(
                            MapIntent.SelectCar(
                                carInfoId = CarInfoId.Id(id = carId),
                                source = "map",
                            )
                        )
                    )
                }
            }

            is ClickableMapObject.Marker.GasStation -> {
                // The station is looked up by the marker id in the current payload. If the id has
                // no entry, the whole branch is skipped and nothing happens.
                val gasStation =
                    objectsPayloadIn().gasStations[GasStationId(mapObject.id)]
                if (gasStation != null) {
                    // orFalse turns a missing rent, a missing refuel or a null isInApp into false.
                    // For example, with no active rent, the informational alert in the else branch
                    // is shown.
                    if (rentObserver.rent?.refuel?.isInApp.orFalse()) {
                        // E_100 stations are selected and OTHER stations get a support alert. Any
                        // other station type produces no output.
                        if (gasStation.type == GasStation.TYPE.E_100) {
                            intentsOut(listOf(MapIntent.SelectGasStation(gasStation.id)))
                        } else if (gasStation.type == GasStation.TYPE.OTHER) {
                            commandsOut(
                                listOf(
                                    CarsViewCommand.ShowAlert(
                                        DialogData.create(
                                            uiTitle = resourceManager.getString(
                                                R.string.d
                                            ),
                                            uiMessage = resourceManager.getString(
                                                R.string.k
                                            ),
                                            uiPositiveButtonText = resourceManager.getString(R.string.e)
                                        ),
                                        clickAction = { data ->
                                            action(data.id) {
                                                // The alert's click callback passes the dialog data
                                                // id to action, and the block given to it navigates
                                                // to DialSupport.
                                                coordinator.navigate(CarsPath.DialSupport)
                                            }
                                        }
                                    )
                                )
                            )
                        }
                    } else {
                        // When in-app refuelling is not available, a title-and-message alert is
                        // shown. Its click action is empty, so dismissing it has no further
                        // effect.
                        commandsOut(
                            listOf(
                                CarsViewCommand.ShowAlert(
                                    DialogData.create(
                                        uiTitle = resourceManager.getString(R.string.i),
                                        uiMessage = resourceManager.getString(R.string.j),
                                    ),
                                    clickAction = { }
                                )
                            )
                        )
                    }
                }
            }

            is ClickableMapObject.Marker.Region -> {
                // Region markers need no payload lookup: the marker id is wrapped directly into a
                // RegionId.
                intentsOut(
                    listOf(
                        MapIntent.SelectRegion(
                            id = RegionId(mapObject.id)
                        )
                    )
                )
            }

            is ClickableMapObject.Marker.Poi -> {
                // The POI map is read from the payload at tap time, so an id missing from the
                // current map is not navigated to.
                openPoiDetails(mapObject.id, objectsPayloadIn().pois)
            }

            else -> Unit
        }
    }

    /**
     * This resolves a marker id to a POI and navigates to its details screen, passing the POI's
     * own id rather than the marker string.
     */
    private fun openPoiDetails(
        markerId: String,
        pois: Map<PoiId, PoiMapItem>,
    ) {
        // An unknown marker id returns silently, without an alert or any navigation.
        val poi = pois[PoiId(markerId)] ?: return
        coordinator.navigate(CarsPath.PoiDetails(PoiDetailsStartParams(poi.id)))
    }

    private companion object
}
