/*
 * Wraps the payment details payload under the data key and extends PayloadErrorResponse. data is
 * null when the key is absent.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class HistoryPaymentDetailsResponse(
    @SerializedName("data") val data: HistoryPaymentDetailsDto?
) : PayloadErrorResponse()
