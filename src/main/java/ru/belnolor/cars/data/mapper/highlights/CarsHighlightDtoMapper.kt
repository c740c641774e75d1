/*
 * Converts a highlights response into per-car CarHighlight entries. It first builds a table from
 * each highlight type to its display info. It then walks the response's cars, joining each one
 * with the cached car for position and rotation and with the table for its highlight info. Hint
 * details are serialized to JSON with Gson through the base class.
 */
package ru.belnolor.cars.data.mapper.highlights

import com.google.gson.Gson
import ru.belnolor.cars.data.dto.CarsHighlightResponse
import ru.belnolor.cars.data.mapper.MapAreaBoundsDtoMapper
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.domain.entity.CarHighlightInfo
import ru.belnolor.cars.domain.entity.CarHighlightType
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarPinInfo
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.ResourceManager

internal class CarsHighlightDtoMapper(
    private val gson: Gson,
    resourceManager: ResourceManager,
    mapAreaBoundsDtoMapper: MapAreaBoundsDtoMapper,
) : BaseCarsHighlightDtoMapper(resourceManager, mapAreaBoundsDtoMapper) {
    fun mapHighlights(
        cachedCars: Map<CarId, Car>,
        response: CarsHighlightResponse,
    ): Map<CarId, CarHighlight> {
        val carHighlightInfoMap = mutableMapOf<CarHighlightType, CarHighlightInfo>()
        val highlights = response.highlights

        // Null highlights leave the table empty, so every car gets null highlightInfo; a missing
        // priority becomes 0.
        highlights?.forEach { (key, value) ->
            val type = CarHighlightType(key)
            val chipDto = value.chip

            carHighlightInfoMap[type] = CarHighlightInfo(
                icon = value.icon.toIconUrl(),
                chip = chipDto?.let {
                    CarHighlightInfo.CarHighlightChip(it.icon.toIconUrl(), it.text.orEmpty())
                },
                detailsDto = value.hint?.let {
                    // Details are stored as a JSON string paired with its class, not as an object.
                    SerializedField(gson.toJson(createHintDetails(it)), DetailsDto::class.java)
                },
                priority = value.priority ?: 0,
                assetType = type,
            )
        }

        val carHighlights = mutableMapOf<CarId, CarHighlight>()
        val cars = response.cars

        cars?.forEach { (key, value) ->
            val carId = CarId(key.toString())
            val car = cachedCars[CarId(carId.value)]
            // An unknown or absent highlight type yields null info rather than dropping the car.
            val highlightFeature = value.highlight?.let { highlight ->
                carHighlightInfoMap[CarHighlightType(highlight)]
            }
            val carPinInfo = value.pin?.let { CarPinInfo(it.titlePostfix.orEmpty()) }
            val location = car?.location?.latLon

            // Cars missing from the cache are skipped, so the result covers only cached cars.
            // Position comes from the cache, not from the response.
            if (car != null && location != null) {
                carHighlights[CarId(carId.value)] = CarHighlight(
                    carId = carId,
                    position = LatLon(location.lat, location.lon),
                    rotation = car.rotation,
                    pinInfo = carPinInfo,
                    highlightInfo = highlightFeature,
                )
            }
        }

        return carHighlights
    }
}
