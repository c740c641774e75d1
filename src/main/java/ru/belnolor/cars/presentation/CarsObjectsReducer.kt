/*
 * Builds the next map view state for the car screen from one CarsObjectsViewPayload. The state
 * covers zones, cars, regions, destination circles, routes, gas stations, points of interest and
 * car highlights. createInitialState gives a starting state with no camera, no rent and no focused
 * car; reduce rebuilds all eight layers and copies them onto the current state. Each layer is
 * built inside runCatching, so a failing builder gives that layer's default (or null for the
 * destination area) without aborting the others. Car data and points of interest are built on the
 * default dispatcher, and rent and focus are read from the observers at call time, not from the
 * payload.
 */
package ru.belnolor.cars.presentation

import ru.belnolor.rent.domain.entity.RentState
import kotlinx.coroutines.withContext
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.marker.CarHighlightMarkers
import ru.belnolor.cars.domain.entity.marker.CarsMapData
import ru.belnolor.cars.domain.entity.marker.GasStationsMarkers
import ru.belnolor.cars.domain.entity.marker.PoisMapData
import ru.belnolor.cars.domain.entity.marker.RegionsMapMarkers
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.presentation.mapper.CarsZonesMapper
import ru.belnolor.cars.presentation.worker.CarsHighlightMarkersWorker
import ru.belnolor.cars.presentation.worker.CarsMapDataWorker
import ru.belnolor.cars.presentation.worker.GasStationsMarkersWorker
import ru.belnolor.cars.presentation.worker.MapRouteWorker
import ru.belnolor.cars.presentation.worker.PoiMarkersWorker
import ru.belnolor.cars.presentation.worker.RegionsMarkersWorker
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.map_new.presentation.mapper.circle.FixDestinationAreaFactory
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orZeroInt

internal class CarsObjectsReducer(
    private val zonesMapper: CarsZonesMapper,
    private val mapDataWorker: CarsMapDataWorker,
    private val regionsMarkersWorker: RegionsMarkersWorker,
    private val fixDestinationAreaFactory: FixDestinationAreaFactory,
    private val mapRouteWorker: MapRouteWorker,
    private val gasStationsMarkersWorker: GasStationsMarkersWorker,
    private val poiMarkersWorker: PoiMarkersWorker,
    private val carsHighlightMarkersWorker: CarsHighlightMarkersWorker,
    private val rentObserver: RentObserver,
    private val mapMediator: MapMediator,
    private val carFocusObserver: CarFocusObserver,
    private val dispatchersProvider: DispatchersProvider,
) {

    /**
     * The cars layer is built as if navigation is disabled, nothing is rented and no car is
     * focused or previewed, so the starting state does not read rentObserver or carFocusObserver.
     */
    fun createInitialState() = CarsObjectsViewState(
        zones = zonesMapper.buildZones(null, emptyMap()),
        cars = mapDataWorker.buildMapData(
            camera = null,
            navigationMode = NavigationMode.Disabled,
            preparedForObjects = false,
            freeCarsMode = FreeCarsMode.NotAllowed,
            hasRent = false,
            focusedCarId = null,
            previewCarId = null,
        ),
        regions = RegionsMapMarkers.createDefault(),
        destinationArea = null,
        routes = emptyMap(),
        gasStations = GasStationsMarkers.createDefault(),
        pois = PoisMapData.createDefault(),
        carsHighlight = CarHighlightMarkers.createDefault(),
    )

    /**
     * Every call rebuilds all eight layers, even for an unchanged payload; the result is current
     * with those layers replaced and pois built last, inside the copy call.
     */
    suspend fun reduce(
        current: CarsObjectsViewState,
        payload: CarsObjectsViewPayload,
    ): CarsObjectsViewState {
        // If the zone mapping fails, the result is defaultZones() and not current.zones, so the
        // zones shown before are not kept.
        val zones = runCatching {
            zonesMapper.buildZones(payload.camera, payload.zones)
        }.getOrElse {
            zonesMapper.defaultZones()
        }
        // hasRent is true only when the current rent's state is RentState.Book; no rent, or any
        // other state, gives false. Focused and preview ids are read from carFocusObserver at this
        // moment.
        val cars = withContext(dispatchersProvider.defaultDispatcher) {
            runCatching {
                mapDataWorker.buildMapData(
                    camera = payload.camera,
                    navigationMode = payload.navigationMode,
                    preparedForObjects = payload.preparedForCarsShow,
                    freeCarsMode = payload.freeCarsMode,
                    hasRent = (rentObserver.rent?.state is RentState.Book),
                    focusedCarId = carFocusObserver.focusedCarId(),
                    previewCarId = carFocusObserver.highlightedCarId(),
                )
            }.getOrElse {
                CarsMapData.createDefault()
            }
        }
        val regions = runCatching {
            regionsMarkersWorker.buildRegionsMarkers(payload.camera)
        }.getOrElse {
            RegionsMapMarkers.createDefault()
        }
        // Destination area circles are built from the first pin of the destination zone
        val destinationArea = runCatching {
            // With no Destination zone, or one with no pins, destination is null and no circles
            // are built. A missing radius goes through orZeroInt and does not skip the area.
            val destinationZone = payload.zones[GeoZoneType.Destination]
            val destination = destinationZone
                ?.pins?.firstOrNull()?.position
            val circleRadius = destinationZone?.pins
                ?.firstOrNull()?.properties?.radius.orZeroInt()
            // Fill color, stroke color and stroke width come from the same first pin and may each
            // be null; the Paid zone is passed as found, which may be null.
            if (destination != null) {
                fixDestinationAreaFactory.createCircles(
                    center = destination,
                    radius = circleRadius,
                    paidZone = payload.zones[GeoZoneType.Paid],
                    fillColor = destinationZone
                        ?.pins?.firstOrNull()
                        ?.properties
                        ?.fillColor,
                    strokeColor = destinationZone
                        ?.pins?.firstOrNull()
                        ?.properties
                        ?.strokeColor,
                    strokeWidth = destinationZone
                        ?.pins?.firstOrNull()
                        ?.properties
                        ?.strokeWidth
                )
            } else {
                // A failure in the factory also ends in null through getOrNull, so an error and a
                // missing destination look the same to the view.
                null
            }
        }.getOrNull()
        // On failure the routes come from buildDefaultRoutes() and not from an empty map.
        val routes = runCatching {
            mapRouteWorker.buildRoutes(payload.routes)
        }.getOrElse {
            mapRouteWorker.buildDefaultRoutes()
        }
        val gasStations = runCatching {
            gasStationsMarkersWorker.createMarkers(
                camera = payload.camera,
                freeCarsMode = payload.freeCarsMode,
                navigationMode = payload.navigationMode,
            )
        }.getOrElse {
            GasStationsMarkers.createDefault()
        }
        // The car list comes from mapMediator.getCarsData(), not from payload.carsHighlights. Rent
        // and focus are read again here, so they can differ from the values used for the cars
        // layer if the observers change in between.
        val carsHighlight = runCatching {
            carsHighlightMarkersWorker.buildMarkers(
                camera = payload.camera,
                freeCarsMode = payload.freeCarsMode,
                navigationMode = payload.navigationMode,
                hasRent = (rentObserver.rent?.state is RentState.Book),
                cars = mapMediator.getCarsData().cars,
                focusedCarId = carFocusObserver.focusedCarId(),
            )
        }.getOrElse {
            CarHighlightMarkers.createDefault()
        }
        return current.copy(
            zones = zones,
            cars = cars,
            regions = regions,
            destinationArea = destinationArea,
            routes = routes,
            gasStations = gasStations,
            pois = loadPois(payload),
            carsHighlight = carsHighlight,
        )
    }

    /**
     * Points of interest are built only when there is a camera and allowPoi is set. They are also
     * skipped when a car id is focused but focusedCar() returns null. For example, with a focused
     * id and no car object the condition is false, so the default data is returned.
     */
    private suspend fun loadPois(payload: CarsObjectsViewPayload) = withContext(
        dispatchersProvider.defaultDispatcher
    ) {
        val position = payload.camera
        val allowPoi = payload.allowPoi
        val carDetails = carFocusObserver.focusedCarId()
        if (
            position != null
            && allowPoi
            && !(carFocusObserver.focusedCar() == null && carDetails != null)
        ) {
            runCatching {
                poiMarkersWorker.buildPoisMapData(
                    mapCamera = position,
                    preparedForObjects = payload.preparedForCarsShow,
                )
            }.getOrElse {
                PoisMapData.createDefault()
            }
        } else {
            PoisMapData.createDefault()
        }
    }

}
