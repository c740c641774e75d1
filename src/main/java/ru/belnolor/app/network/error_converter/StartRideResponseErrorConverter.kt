/*
 * Creates LivenessRequiredException from a start ride response whenever it carries liveness
 * metadata; without the metadata it returns null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.car.domain.exceptions.LivenessRequiredException
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.review.data.dto.StartRideResponse

/**
 * Если в [StartRideResponse] переданы данные [LivenessMetaDto], создаёт [LivenessRequiredException]
 */
class StartRideResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<StartRideResponse>() {

    /**
     * The exception receives the raw DTO itself, not a mapped entity.
     */
    override fun doConvert(response: StartRideResponse): Throwable? =
        response.livenessMeta?.let { livenessMetaDto ->
            LivenessRequiredException(livenessMetaDto)
        }
}
