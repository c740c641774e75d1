/*
 * Gson maps this reply to a fine payment: a message plus an optional payload carrying a new
 * transfer id.
 */
package ru.belnolor.debt.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class PayFineResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("payload") val payload: Payload? = null
) : BaseResponse() {

    override fun toString(): String {
        return "PayFineResponse(message=$message, payload=$payload)"
    }

    /**
     * The payload's only field is the new transfer id, which stays null if the server omits it.
     */
    data class Payload(
        @SerializedName("newTransferId") val newTransferId: String? = null
    ) {
        override fun toString(): String {
            return "Payload(newTransferId=$newTransferId)"
        }
    }

}
