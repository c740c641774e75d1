/*
 * Gson wrapper whose single field holds the agreement under the "contract" key, compared and
 * hashed by that field alone.
 */
package ru.belnolor.agreement.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class AgreementResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("contract")
    var contract: AgreementDto? = null
        get() = field
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is AgreementResponse) {
            return false
        }

        val other: AgreementResponse = obj

        // Comparison uses AgreementDto.equals, so two responses match when their contracts match
        // field by field or are both null.
        if (this.contract != other.contract) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A missing contract hashes to 0.
        var hash = contract?.hashCode() ?: 0
        return hash
    }

    override fun toString(): String {
        return "AgreementResponse(contract=$contract)"
    }

}
