/*
 * Gson body of the prolong confirmation response, which adds an untyped data JSON element to the
 * shared ConfirmationResponse fields.
 */
package ru.belnolor.confirmation_prolong.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import ru.belnolor.confirmation.data.dto.ConfirmationResponse

class ProlongConfirmationResponse : ConfirmationResponse() {

    @SerializedName("data")
    var data: JsonElement? = null
        /**
         * Only Gson's reflective deserialization fills this field; callers can only read it.
         */
        private set

    /**
     * Equality, hash and string form use only data and ignore inherited fields, so two responses
     * with equal data compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProlongConfirmationResponse) return false
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProlongConfirmationResponse(data=$data)"
    }
}
