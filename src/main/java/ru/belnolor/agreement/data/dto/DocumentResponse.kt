/*
 * Gson wrapper holding a DocDto under the "document" key, with equality, hashing and string output
 * based on that field.
 */
package ru.belnolor.agreement.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class DocumentResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("document")
    lateinit var document: DocDto
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is DocumentResponse) {
            return false
        }

        val other: DocumentResponse = obj

        if (this.document != other.document) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var hash = document.hashCode()
        return hash
    }

    override fun toString(): String {
        return "DocumentResponse(document=$document)"
    }

}
