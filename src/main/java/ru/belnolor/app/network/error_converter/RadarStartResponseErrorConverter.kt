/*
 * Turns a radar start response with first error code 400 into RadarStartException carrying the
 * composed error text.
 */
package ru.belnolor.app.network.error_converter

import java.net.HttpURLConnection
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.radar.data.dto.RadarStartResponse
import ru.belnolor.radar.domain.entity.RadarStartException

/**
 * Конвертер для [RadarStartResponse]
 */
class RadarStartResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<RadarStartResponse>() {

    /**
     * This method never returns null. Selection rests entirely on isSupported, so any response
     * passed here becomes an exception.
     */
    override fun doConvert(response: RadarStartResponse): Throwable =
        RadarStartException(response.buildErrorText())

    override fun isSupported(response: RadarStartResponse) =
        response.firstErrorCode == HttpURLConnection.HTTP_BAD_REQUEST
}
