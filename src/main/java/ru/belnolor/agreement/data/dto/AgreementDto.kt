/*
 * Gson model for one agreement, with six nullable or flag fields and value-style equality, hashing
 * and string output over those fields.
 */
package ru.belnolor.agreement.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The constructor is protected and every setter private, so values come only from Gson, which
 * writes the annotated fields by reflection; the BaseResponse arguments are fixed.
 */
class AgreementDto protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("url")
    var url: String? = null
        get() = field
        private set

    @SerializedName("changeLog")
    var changeLog: String? = null
        get() = field
        private set

    @SerializedName("changesTitle")
    var changesTitle: String? = null
        get() = field
        private set

    @SerializedName("id")
    var id: String? = null
        get() = field
        private set

    @SerializedName("sendEvent")
    var sendEvent = false
        get() = field
        private set

    @SerializedName("documentTitle")
    var documentTitle: String? = null
        get() = field
        private set

    /**
     * Equality compares only the six fields declared here; state inherited from BaseResponse plays
     * no part.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is AgreementDto) {
            return false
        }

        val other: AgreementDto = obj

        if (this.id != other.id) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.changeLog != other.changeLog) {
            return false
        }
        if (this.documentTitle != other.documentTitle) {
            return false
        }
        if (this.changesTitle != other.changesTitle) {
            return false
        }
        if (this.sendEvent != other.sendEvent) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0 and each step multiplies by 31; with all strings null and sendEvent
        // false the result is Boolean.hashCode(false), 1237, and with sendEvent true it is 1231.
        var hash = id?.hashCode() ?: 0
        hash = 31 * hash + (url?.hashCode() ?: 0)
        hash = 31 * hash + (changeLog?.hashCode() ?: 0)
        hash = 31 * hash + (documentTitle?.hashCode() ?: 0)
        hash = 31 * hash + (changesTitle?.hashCode() ?: 0)
        hash = 31 * hash + sendEvent.hashCode()
        return hash
    }

    override fun toString(): String {
        return "AgreementDto(id=$id, url=$url, changeLog=$changeLog, documentTitle=$documentTitle, changesTitle=$changesTitle, sendEvent=$sendEvent)"
    }

}
