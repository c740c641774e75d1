/*
 * Converts a fine payment response into PayFineException only when its payload holds a new
 * transfer id, passing the response message alongside it; otherwise it returns null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.debt.data.dto.PayFineResponse
import ru.belnolor.debt.domain.exceptions.PayFineException
import ru.belnolor.network.converters.ErrorConverterProcessor

class PayFineResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<PayFineResponse>() {

    /**
     * The narrower return type PayFineException? overrides Throwable? covariantly.
     */
    override fun doConvert(response: PayFineResponse): PayFineException? =
        response.payload?.newTransferId?.let { newTransferId ->
            PayFineException(response.message, newTransferId)
        }
}
