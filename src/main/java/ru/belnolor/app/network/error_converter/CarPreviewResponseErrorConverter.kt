/*
 * Performs the same check as the car info converter, but for car preview responses. When the error
 * is a RatingGoalErrorDto with both rating goal and car set, it returns
 * VehicleGoalRequiredException directly, without a reason wrapper; otherwise it returns null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.car.data.dto.preview.CarPreviewResponse
import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.cars.data.mapper.CarBasicDtoMapper
import ru.belnolor.common.data.dto.error.RatingGoalErrorDto
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.network.converters.ErrorConverterProcessor

/**
 * Конвертер для [CarPreviewResponse]
 */
class CarPreviewResponseErrorConverter(
    private val ratingGoalDtoMapper: RatingGoalDtoMapper,
    private val carBasicDtoMapper: CarBasicDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<CarPreviewResponse>() {

    /**
     * return@let null exits only the inline lambda, so the expression evaluates to null; the plain
     * return below exits doConvert itself.
     */
    override fun doConvert(response: CarPreviewResponse): Throwable? =
        response.error.let { errorDto ->
            val ratingGoalDto = (errorDto as? RatingGoalErrorDto)?.ratingGoal ?: return@let null
            // errorDto is already smart-cast here, so a null car gives null even if a rating goal
            // is present.
            val carBasicDto = errorDto.car ?: return@let null
            return VehicleGoalRequiredException(
                ratingGoal = ratingGoalDtoMapper.map(ratingGoalDto),
                car = carBasicDtoMapper.toCarBasic(carBasicDto),
            )
        }
}
