/*
 * Builds a full set of map marker options for every car, keyed by CarDataType, along with the
 * style icons that are not yet cached. buildData reads all highlights once. It then creates dot,
 * car, model pin, lock and location markers for each car through CarMapObjectMapper. This lets a
 * caller later pick which layers to show without rebuilding markers.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.marker.CarDataType
import ru.belnolor.cars.domain.entity.marker.CarMarkersData
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.presentation.data.CarsMarkersData
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.android.utils.image_loader.ImageLoader

internal class CarsMarkersDataBuilder(
    private val carMapObjectMapper: CarMapObjectMapper,
    private val imageLoader: ImageLoader,
    private val carHighlightInteractor: CarHighlightInteractor,
) {
    suspend fun buildData(cars: Map<CarId, Car>): CarsMarkersData {
        val markers = mutableMapOf<CarId, CarMarkersData>()
        val unloadedCarIconUris = mutableSetOf<String>()

        // Fetch car highlights
        val highlightsMap = carHighlightInteractor.getAll()

        // index is the car's position in the input map's iteration order and is passed to every
        // marker factory, so a different map order gives different indexes.
        cars.values.forEachIndexed { index, car ->
            val optionsMap = mutableMapOf<CarDataType, DGisMarkers.Options?>()
            val styleId = car.style.id
            val carMarker = when {
                // A cached style image gives the cover marker. Otherwise a default marker is drawn
                // and the style id is added to unloadedCarIconUris so it can be loaded later.
                imageLoader.isCached(styleId) -> carMapObjectMapper.createPreviewCoverMarker(index, car, styleId)
                else -> {
                    val defaultIconUrl = styleId
                    unloadedCarIconUris.add(defaultIconUrl)
                    carMapObjectMapper.createPreviewDefaultMarker(index, car)
                }
            }
            // highlightsMap may be null or may lack this car. In either case the pin marker
            // receives a null pinInfo.
            val pinInfo = highlightsMap?.get(car.id)?.pinInfo
            optionsMap[CarDataType.DOT] = carMapObjectMapper.createDotMarker(index, car)
            optionsMap[CarDataType.CAR] = carMarker
            optionsMap[CarDataType.MODEL] = carMapObjectMapper.createPinMarker(index, car, pinInfo)
            optionsMap[CarDataType.LOCK] = carMapObjectMapper.createLockMarker(index, car)
            optionsMap[CarDataType.LOCATION_PIN] = carMapObjectMapper.createLocationMarker(index, car)
            markers[car.id] = CarMarkersData(
                id = car.id,
                position = car.location.latLon.toDGisCoordinates(),
                options = optionsMap,
                highlight = carMapObjectMapper.createAccuracyCircle(car)
            )
        }

        // An empty set is returned as null, so null means every car's style icon was already
        // cached.
        return CarsMarkersData(
            markersData = markers,
            unloadedCarIconUris = unloadedCarIconUris.takeIf { it.isNotEmpty() },
        )
    }
}
