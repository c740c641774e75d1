/*
 * Shared base for highlight mappers. It builds the request body for a highlight query from the
 * user location, the visible area and the cached cars, and it builds the hint details that
 * subclasses attach to highlight types.
 */
package ru.belnolor.cars.data.mapper.highlights

import ru.belnolor.cars.R
import ru.belnolor.cars.data.dto.CarHighlightHintDto
import ru.belnolor.cars.data.dto.CarsHighlightRequest
import ru.belnolor.cars.data.mapper.MapAreaBoundsDtoMapper
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.common.data.dto.TextItemDto
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.domain.ResourceManager

internal abstract class BaseCarsHighlightDtoMapper(
    private val resourceManager: ResourceManager,
    private val mapAreaBoundsDtoMapper: MapAreaBoundsDtoMapper,
) {
    /**
     * Produces a DetailsDto with the hint's title, one text item, and a single OK button labelled
     * from the ok string resource in the daySecondary style.
     */
    protected fun createHintDetails(hint: CarHighlightHintDto): DetailsDto {
        val hintItems = listOf(
            TextItemDto(hint.text, null),
        )

        val buttonText = resourceManager.getString(R.string.ok)
        val buttonAction = ActionDto.Ok(null, null)
        val buttons = listOf(
            ButtonItemDto(
                title = buttonText,
                subTitle = null,
                style = "daySecondary",
                iconUrl = null,
                action = buttonAction,
                badge = null,
                analyticsEventsWithParameters = null,
            ),
        )
        return DetailsDto(hint.title, null, null, false, hintItems, buttons)
    }

    fun createHighlightRequest(
        userLocation: LatLon?,
        visibleArea: MapArea?,
        cachedCars: Map<CarId, Car>,
    ): CarsHighlightRequest {
        // Coordinates are sent as [lon, lat], both for the user and for each car.
        val location = userLocation?.let { listOf(it.lon, it.lat) }
        // Bounds are null when the visible area is null.
        val bounds = mapAreaBoundsDtoMapper.toBounds(visibleArea)
        // Car ids must be numeric strings, since toInt throws on anything else.
        val cars = cachedCars.map { (id, car) ->
            CarsHighlightRequest.CarInfo(
                id.value.toInt(),
                car.location.latLon.let { listOf(it.lon, it.lat) },
            )
        }

        return CarsHighlightRequest(location, bounds, cars)
    }
}
