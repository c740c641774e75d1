/*
 * Produces VehicleGoalRequiredException from a MaaS info response when its payload holds both a
 * rating goal and a car; otherwise it returns null. Unlike the car converters, this one reads the
 * data from the payload, not from an error DTO.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.cars.data.mapper.CarBasicDtoMapper
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.maas.data.MaasInfoResponse
import ru.belnolor.network.converters.ErrorConverterProcessor

class MaasInfoResponseErrorConverter(
    private val ratingGoalDtoMapper: RatingGoalDtoMapper,
    private val carBasicDtoMapper: CarBasicDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<MaasInfoResponse>() {

    override fun doConvert(response: MaasInfoResponse): Throwable? {
        response.payload.let { payload ->
            if (payload?.ratingGoal != null && payload.car != null) {
                // requireNotNull restates the values checked just above so the mappers get
                // non-null arguments. It can only throw if the properties return different values
                // on a second read.
                return VehicleGoalRequiredException(
                    ratingGoalDtoMapper.map(requireNotNull(payload.ratingGoal)),
                    carBasicDtoMapper.toCarBasic(requireNotNull(payload.car)),
                )
            }
        }

        // Reached when the payload, the rating goal or the car is missing.
        return null
    }
}
