/*
 * Gson maps this payment response, which extends PayloadErrorResponse, to report whether any
 * unpaid debt remains.
 */
package ru.belnolor.debt.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class PayResponse(
    @SerializedName("data") val data: DataDto? = null,
): PayloadErrorResponse() {

    /**
     * hasUnpaid is nullable, so a missing field reads as null rather than false.
     */
    data class DataDto(
        @SerializedName("hasUnpaid") val hasUnpaid: Boolean? = null
    ) {
        override fun toString(): String {
            return "DataDto(hasUnpaid=$hasUnpaid)"
        }
    }

    override fun toString(): String {
        return "PayResponse(data=$data)"
    }
}
