/*
 * Builds a car domain object from the car info in a rent response, or returns null when there is
 * no car info or its id is blank. Location goes through the shared location mapper, and image URLs
 * go through toIconUrl.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.entity.CarSource
import ru.belnolor.cars.domain.entity.CarStyle
import ru.belnolor.common.data.mapper.LocationDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rent.data.dto.RentResponse
import ru.belnolor.util.extensions.orZeroFloat

internal class RentCarMapper(
    private val locationDtoMapper: LocationDtoMapper
) {

    fun mapCar(dto: RentResponse): Car? {
        val carInfo = dto.carInfo
        val carInfoId = carInfo?.id.orEmpty()

        return when {
            // A null carInfo gives an empty id through orEmpty, so together the two checks need a
            // non-blank id; for example, an id of "  " gives null.
            carInfo != null && carInfoId.isNotBlank() -> {
                val images = carInfo.images
                // Fields the response lacks get fixed values: empty model id, placeholder class,
                // no options, not blocked, source Rent. The body URL serves as both top and side
                // icon.
                Car(
                    id = CarId(carInfoId),
                    number = carInfo.number.orEmpty(),
                    rotation = carInfo.rotation.orZeroFloat(),
                    location = locationDtoMapper.map(carInfo.location),
                    style = CarStyle(
                        topIconUrl = images?.bodyUrl.toIconUrl(),
                        sideIconUrl = images?.bodyUrl.toIconUrl(),
                        hintImageUrl = images?.hintUrl.toIconUrl()
                    ),
                    model = CarModel(
                        id = "",
                        name = carInfo.modelName.orEmpty(),
                        presentation = CarModel.Presentation(carInfo.headerText.orEmpty()),
                        type = CarClass("", "", 0, false),
                        iconUrl = images?.hintUrl.toIconUrl()
                    ),
                    options = emptyMap(),
                    blocked = false,
                    source = CarSource.Rent
                )
            }
            else -> null
        }
    }
}
