/*
 * Converts booking and tariff-confirmation DTOs to and from domain entities. Confirmation
 * responses go through the shared confirmation mapper for the common fields, and the flow-specific
 * reservation data is kept as a JSON string. Start params become a confirmation request in which
 * empty or missing parts are sent as null.
 */
package ru.belnolor.confirmation_booking.data.mapper

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.confirmation.data.dto.ConfirmationRequest
import ru.belnolor.confirmation.data.mapper.CommonConfirmationDataDtoMapper
import ru.belnolor.confirmation.domain.entity.BookCarData
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation_booking.R
import ru.belnolor.confirmation_booking.data.dto.BookingConfirmationResponse
import ru.belnolor.confirmation_booking.data.dto.BookingResponse
import ru.belnolor.confirmation_booking.domain.entity.BookingFlowConfirmationData
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

class BookingTariffDtoMapper(
    private val resourceManager: ResourceManager,
    private val jsonReader: JsonReader,
    private val confirmationDataMapper: CommonConfirmationDataDtoMapper
) {

    /**
     * A missing consent flag in the response is treated as false.
     */
    fun toBookCarData(response: BookingResponse): BookCarData {
        return BookCarData(
            showPartnerCarsConsent = response.showPartnerCarsConsent.orFalse()
        )
    }

    /**
     * The default action button title and subtitle are passed as providers that read string
     * resources. The reservation data object is turned back into a JSON string so that it can
     * travel inside the flow data.
     */
    fun toConfirmationData(response: BookingConfirmationResponse): ConfirmationData {
        val confirmationData = confirmationDataMapper.mapConfirmationData(
            response = response,
            actionButtonDefaultTitleProvider = { resourceManager.getString(R.string.b) },
            actionButtonDefaultSubTitleProvider = { resourceManager.getString(R.string.a) },
        )
        val flowConfirmationData = BookingFlowConfirmationData(
            reservationData = response.reservationData?.let(jsonReader::toJsonString)
        )
        return ConfirmationData(
            common = confirmationData,
            flow = flowConfirmationData
        )
    }

    /**
     * An empty insurance options list is sent as null, the same as a missing one. Extra JSON is
     * parsed only when present. Additional params are built only when params exist, taking the
     * payment method type value, the package id and the bonus usage flag.
     */
    fun toConfirmationRequest(params: BookingConfirmationStartParams): ConfirmationRequest {
        return ConfirmationRequest(
            tariffId = params.selectedTariff,
            carId = params.carId,
            insuranceOptions = params.insuranceOptions?.takeIf { it.isNotEmpty() },
            confirmationData = params.extraJson?.let(jsonReader::parseJson),
            source = params.source?.value,
            additionalParams = params.params?.let {
                ConfirmationRequest.ConfirmationParamsDto(
                    paymentMethodType = it.paymentMethodType?.value,
                    bookingPackageId = it.bookingPackageId,
                    enableBonusUsage = it.bonusUsageEnabled
                )
            }
        )
    }
}
