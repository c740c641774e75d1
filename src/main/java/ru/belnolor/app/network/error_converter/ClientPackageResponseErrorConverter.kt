/*
 * Maps a client package response to a package-purchase exception by looking only at the first
 * entry of its error code list.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.packages.data.dto.ClientPackageResponse
import ru.belnolor.packages.domain.exception.BuyPackageAtRentTimeException
import ru.belnolor.packages.domain.exception.NotEnoughMoneyException

class ClientPackageResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<ClientPackageResponse>() {

    override fun doConvert(response: ClientPackageResponse): Throwable? {
        val errorCodes = response.errorCodes
        // Only the first code counts: for codes [651, 400] the result is
        // BuyPackageAtRentTimeException. A null or empty list gives null through firstOrNull and
        // falls to the else branch.
        when (errorCodes?.firstOrNull()) {
            BUY_PACKAGE_AT_RENT_TIME_ERROR_CODE ->
                return BuyPackageAtRentTimeException(response.buildErrorText())

            NOT_ENOUGHT_MONEY_ERROR_CODE ->
                return NotEnoughMoneyException(errorText = response.buildErrorText())

            else -> {}
        }

        // Reached when the first code is neither of the two known codes.
        return null
    }

    /**
     * The first error code is compared against these values: 400 is treated as not enough money
     * and 651 as buying a package during a rental.
     */
    private companion object {
        private const val NOT_ENOUGHT_MONEY_ERROR_CODE = 400
        private const val BUY_PACKAGE_AT_RENT_TIME_ERROR_CODE = 651
    }
}
