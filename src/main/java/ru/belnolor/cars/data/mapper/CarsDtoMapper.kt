/*
 * Turns the cars API responses into domain maps keyed by typed ids, and builds the outgoing cars
 * request. The lookups must be built in order: toClasses feeds toModels, and the results of
 * toModels, toStyles and toOptions are then passed to toCars. Every to* method drops null entries
 * and entries with an empty id. toModels and toCars also drop entries whose class, model or style
 * is missing from its lookup, so the output maps hold only fully resolved objects. If two entries
 * share an id, toMap keeps the last one.
 */
package ru.belnolor.cars.data.mapper

import com.google.gson.Gson
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.cars.data.dto.CarFiltersResponse
import ru.belnolor.cars.data.dto.CarModelsResponse
import ru.belnolor.cars.data.dto.CarOptionsResponse
import ru.belnolor.cars.data.dto.CarStylesResponse
import ru.belnolor.cars.data.dto.CarsRequest
import ru.belnolor.cars.data.dto.CarsResponse
import ru.belnolor.cars.data.dto.DelikTourDto
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.entity.CarOption
import ru.belnolor.cars.domain.entity.CarSource
import ru.belnolor.cars.domain.entity.CarStyle
import ru.belnolor.cars.domain.entity.ClassId
import ru.belnolor.cars.domain.entity.ModelId
import ru.belnolor.cars.domain.entity.OptionId
import ru.belnolor.cars.domain.entity.StyleId
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.dto.LocationDto
import ru.belnolor.common.data.mapper.LocationDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.search.domain.entity.Filter
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroFloat

/**
 * Маппер преобразует DTO-данные в доменную модель
 */
class CarsDtoMapper(
    private val analyticsMapper: AnalyticsEventsMapper,
    private val locationMapper: LocationDtoMapper,
    private val mapAreaBoundsMapper: MapAreaBoundsDtoMapper,
    private val gson: Gson,
) {

    /**
     * A car is kept only if it has a non-empty id, a model and a style found in the given lookups,
     * and both coordinates; any other car is dropped without notice. For example, a car with no
     * modelId is looked up as ModelId(""), and toModels never produces that key.
     */
    fun toCars(
        carsResponse: CarsResponse,
        carsStyles: Map<StyleId, CarStyle>,
        carsModels: Map<ModelId, CarModel>,
        carsOptions: Map<OptionId, CarOption>,
    ): Map<CarId, Car> = carsResponse.cars
        .orEmpty()
        .filterNotNull()
        .mapNotNull { car ->
            val carId = car.id.orEmpty()
            val modelId = car.modelId.orEmpty().let(::ModelId)
            val carsModele = carsModels[modelId]
            val styleId = car.styleId.orEmpty().let(::StyleId)
            val carsStyle = carsStyles[styleId]
            val carLat = car.lat
            val carLon = car.lon
            if (carId.isEmpty() || carsModele == null || carsStyle == null || carLat == null || carLon == null) {
                null
            } else {
                val id = carId.let(::CarId)
                val number = car.number.orEmpty()
                val rotation = car.rotation.orZeroFloat()
                val latLon = LatLonDto(carLat, carLon)
                // LocationDto gets an empty string and null for its other two fields, so only the
                // coordinates come from the car.
                val locationDto = LocationDto(latLon, "", null)
                val location = locationMapper.map(locationDto)
                // Option ids that are not found in carsOptions are skipped. The result is keyed
                // again by each option's own string id, and a car with no optionIds gets an empty
                // map.
                val options: Map<String, CarOption> =
                    car.optionIds
                        ?.map {
                            val optionId = it.orEmpty().let(::OptionId)
                            carsOptions[optionId]
                        }
                        ?.filterNotNull()
                        ?.associateBy(CarOption::id)
                        .orEmpty()
                val blocked = car.blocked.orFalse()
                val domainCar = Car(
                    id = id,
                    number = number,
                    rotation = rotation,
                    location = location,
                    style = carsStyle,
                    model = carsModele,
                    options = options,
                    blocked = blocked,
                    source = CarSource.Cars,
                )
                id to domainCar
            }
        }
        .toMap()

    /**
     * Sorts filters into four id lists by subtype and drops any id that is not a valid Long; for
     * example, option ids "12" and "x" give [12]. A list that ends up empty is sent as null, not
     * as an empty list. A null filters argument works like an empty one.
     */
    fun buildRequest(filters: List<Filter>?, area: MapArea?, hasRent: Boolean): CarsRequest {
        val optionsFilter = mutableListOf<Long>()
        val modelsFilter = mutableListOf<Long>()
        val classesFilter = mutableListOf<Long>()
        val regionsFilter = mutableListOf<Long>()
        filters?.forEach {
            when (it) {
                is Filter.Option -> {
                    it.id.toLongOrNull()?.let(optionsFilter::add)
                }

                is Filter.Model -> {
                    it.id.toLongOrNull()?.let(modelsFilter::add)
                }

                is Filter.Class -> {
                    it.id.toLongOrNull()?.let(classesFilter::add)
                }

                is Filter.Region -> {
                    it.id.toLongOrNull()?.let(regionsFilter::add)
                }
            }
        }

        val bounds = mapAreaBoundsMapper.toBounds(area)
        val filtering = CarsRequest.Filtering(
            bounds = bounds,
            optionIds = optionsFilter.takeIf { it.isNotEmpty() },
            modelIds = modelsFilter.takeIf { it.isNotEmpty() },
            classIds = classesFilter.takeIf { it.isNotEmpty() },
            destinationRegionIds = regionsFilter.takeIf { it.isNotEmpty() },
        )
        val category = resolveCategory(hasRent)
        return CarsRequest(filtering = filtering, source = category)
    }

    /**
     * With hasRent the request source is "rent"; otherwise it is "default".
     */
    private fun resolveCategory(hasRent: Boolean): String {
        return if (hasRent) rentCategory else defaultCategory
    }

    /**
     * Reads classes from the optional data wrapper, so a null data or classes list gives an empty
     * map. Entries without an id are dropped. enabled and color go through orFalse and
     * parseColorOrDefault, and iconUrl stays null when the DTO has no icon.
     */
    fun toClasses(filtersResponse: CarFiltersResponse): Map<ClassId, CarClass> = filtersResponse.data
        ?.classes
        .orEmpty()
        .filterNotNull()
        .mapNotNull { dto ->
            val id = dto.id.orEmpty()
            if (id.isEmpty()) {
                null
            } else {
                val classId = id.let(::ClassId)
                val carClass = CarClass(
                    id = id,
                    name = dto.name.orEmpty(),
                    color = dto.color.parseColorOrDefault(),
                    enabled = dto.enabled.orFalse(),
                    iconUrl = dto.iconUrl?.url,
                )
                classId to carClass
            }
        }
        .toMap()

    /**
     * Each model must point to a class in classes, so toClasses has to run first; a model with an
     * unknown or missing classId is dropped. name is passed through as is, without the
     * empty-string default that shortName and longName get; longName is read from fullName.
     */
    fun toModels(modelsResponse: CarModelsResponse, classes: Map<ClassId, CarClass>): Map<ModelId, CarModel> {
        return modelsResponse.models
            .orEmpty()
            .filterNotNull()
            .mapNotNull { dto ->
                val id = dto.id.orEmpty()
                val classId = dto.classId.orEmpty().let(::ClassId)
                val carsClass = classes[classId]
                if (id.isEmpty() || carsClass == null) {
                    null
                } else {
                    val modelId = id.let(::ModelId)
                    val carModel = CarModel(
                        id = id,
                        name = dto.name,
                        shortName = dto.shortName.orEmpty(),
                        longName = dto.fullName.orEmpty(),
                        type = carsClass,
                        iconUrl = dto.iconUrl.toIconUrl(),
                    )
                    modelId to carModel
                }
            }
            .toMap()
    }

    fun toOptions(optionsResponse: CarOptionsResponse): Map<OptionId, CarOption> {
        return optionsResponse.options
            .orEmpty()
            .filterNotNull()
            .mapNotNull { dto ->
                val id = dto.id.orEmpty()
                if (id.isEmpty()) {
                    null
                } else {
                    val optionId = id.let(::OptionId)
                    // Priority is 1 when the map block or its priority is absent. A non-null
                    // eventName becomes the only single analytics event. delikTour is turned back
                    // into JSON with gson and paired with the DelikTourDto class, and it stays
                    // null when the DTO has none.
                    val carOption = CarOption(
                        id = id,
                        name = dto.name.orEmpty(),
                        iconUrl = dto.url.toIconUrl(),
                        pinIconUrl = dto.map?.label?.iconUrl.toIconUrl(),
                        priority = dto.map?.priority ?: 1,
                        description = dto.description.orEmpty(),
                        analyticsData = analyticsMapper.toAnalyticsData(
                            singleEvents = listOfNotNull(dto.eventName),
                            paramsEvents = dto.analyticsEventsWithParameters.orEmpty()
                        ),
                        delikTour = dto.delikTour?.let { SerializedField(gson.toJson(it), DelikTourDto::class.java) },
                    )
                    optionId to carOption
                }
            }
            .toMap()
    }

    /**
     * Styles without an id are dropped. Note that hintIconUrl is read from the DTO's pinIconUrl
     * field, while the domain pinIconUrl comes from pin.
     */
    fun toStyles(stylesResponse: CarStylesResponse): Map<StyleId, CarStyle> = stylesResponse.styles
        .orEmpty()
        .filterNotNull()
        .mapNotNull { dto ->
            val id = dto.id.orEmpty()
            if (id.isEmpty()) {
                null
            } else {
                val styleId = id.let(::StyleId)
                val carStyle = CarStyle(
                    id = id,
                    pinIconUrl = dto.pin.toIconUrl(),
                    topIconUrl = dto.top.toIconUrl(),
                    sideIconUrl = dto.side.toIconUrl(),
                    hintIconUrl = dto.pinIconUrl.toIconUrl(),
                    hintImageUrl = dto.hintImageUrl.toIconUrl(),
                )
                styleId to carStyle
            }
        }
        .toMap()

    /**
     * These are the source values that resolveCategory puts into the request.
     */
    companion object {
        private const val defaultCategory = "default"
        private const val rentCategory = "rent"
    }
}
