/*
 * Holds the JSON reply to adding this payment method, with four optional fields mapped by name
 * from the response body. Setters are private, so the values are meant to be filled in by Gson
 * rather than by callers. Equality, hashing and text output all use the same four fields.
 */
package ru.belnolor.sberpay.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class AddSberPayResponse : PayloadErrorResponse() {
    @SerializedName("bankInvoiceId")
    var bankInvoiceId: String? = null
        private set

    @SerializedName("deepLinks")
    var deepLinks: List<String>? = null
        private set

    @SerializedName("merchantLogin")
    var merchantLogin: String? = null
        private set

    @SerializedName("orderNumber")
    var orderNumber: String? = null
        private set

    /**
     * Two responses are equal when all four fields match, with null matching null. Fields from the
     * parent error response are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddSberPayResponse) return false
        if (deepLinks != other.deepLinks) return false
        if (merchantLogin != other.merchantLogin) return false
        if (bankInvoiceId != other.bankInvoiceId) return false
        if (orderNumber != other.orderNumber) return false

        return true
    }

    /**
     * A null field counts as 0, so an instance with all four fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = deepLinks?.hashCode() ?: 0
        result = 31 * result + (merchantLogin?.hashCode() ?: 0)
        result = 31 * result + (bankInvoiceId?.hashCode() ?: 0)
        result = 31 * result + (orderNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddSberPayResponse(deepLinks=$deepLinks, merchantLogin=$merchantLogin, bankInvoiceId=$bankInvoiceId, orderNumber=$orderNumber)"
    }
}
