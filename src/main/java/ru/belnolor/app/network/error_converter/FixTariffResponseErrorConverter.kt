/*
 * Maps fix tariff failures by their first error code. Code 400 becomes
 * FixPriceCannotBeCalculatedException and 601 becomes FixCoordinatesTooCloseException, both
 * carrying the composed error text. isSupported admits the same two codes that doConvert maps.
 */
package ru.belnolor.app.network.error_converter

import java.net.HttpURLConnection
import ru.belnolor.fix.data.dto.FixTariffResponse
import ru.belnolor.fix.domain.exceptions.FixCoordinatesTooCloseException
import ru.belnolor.fix.domain.exceptions.FixPriceCannotBeCalculatedException
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.util.extensions.isInArray

class FixTariffResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<FixTariffResponse>() {

    override fun doConvert(response: FixTariffResponse): Throwable? {
        return when (response.firstErrorCode) {
            FIX_ERROR_CODE -> {
                FixPriceCannotBeCalculatedException(response.buildErrorText())
            }

            FIX_COORDINATES_TO_CLOSE_ERROR_CODE -> {
                FixCoordinatesTooCloseException(response.buildErrorText())
            }

            else -> null
        }
    }

    /**
     * This code list must stay in step with the when branches in doConvert. Otherwise a supported
     * response would convert to null, or a mapped code would be declined.
     */
    override fun isSupported(response: FixTariffResponse): Boolean {
        return response.firstErrorCode.isInArray(
            FIX_COORDINATES_TO_CLOSE_ERROR_CODE,
            FIX_ERROR_CODE,
        )
    }

    private companion object {
        /**
         * Reuses the standard HTTP 400 constant.
         */
        const val FIX_ERROR_CODE = HttpURLConnection.HTTP_BAD_REQUEST
        const val FIX_COORDINATES_TO_CLOSE_ERROR_CODE = 601
    }
}
