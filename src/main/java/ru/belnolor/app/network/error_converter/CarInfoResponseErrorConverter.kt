/*
 * Builds a vehicle-goal exception for a car info response when its error carries both a rating
 * goal and a car. The exception is wrapped in SingleReasonException with the response's reason
 * text, or an empty string when there is none; any other case returns null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.car.data.dto.info.CarInfoResponse
import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.cars.data.mapper.CarBasicDtoMapper
import ru.belnolor.common.data.dto.error.RatingGoalErrorDto
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.common.domain.exceptions.SingleReasonException
import ru.belnolor.network.converters.ErrorConverterProcessor

/**
 * Конвертер для [CarInfoResponse]
 */
class CarInfoResponseErrorConverter(
    private val ratingGoalDtoMapper: RatingGoalDtoMapper,
    private val carBasicDtoMapper: CarBasicDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<CarInfoResponse>() {

    /**
     * The let lambda is inline, so return@let null ends only the lambda and makes the expression
     * null. The bare return below leaves doConvert directly with the wrapped exception.
     */
    override fun doConvert(response: CarInfoResponse): Throwable? =
        response.error.let { errorDto ->
            val ratingGoalDto = (errorDto as? RatingGoalErrorDto)?.ratingGoal ?: return@let null
            // The safe cast above has already succeeded here, so errorDto is smart-cast to
            // RatingGoalErrorDto. A missing car gives null even when a rating goal exists.
            val carBasicDto = errorDto.car ?: return@let null
            // The reason string goes on the outer exception, and the mapped goal and car travel
            // inside it as its data-fetching throwable.
            return SingleReasonException(
                reason = response.reason.orEmpty(),
                dataFetchingThrowable = VehicleGoalRequiredException(
                    ratingGoal = ratingGoalDtoMapper.map(ratingGoalDto),
                    car = carBasicDtoMapper.toCarBasic(carBasicDto),
                ),
            )
        }
}
