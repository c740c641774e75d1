/*
 * Response that adds a list of file names, read from the "filenames" key, to a BaseResponse built
 * with false and three nulls.
 */
package ru.belnolor.car.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class SendConditionResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("filenames")
    val fileNames: List<String>? = null

    /**
     * Equality and hash rest on the list alone, so two lists match only with the same names in the
     * same order; a null list hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendConditionResponse) return false

        return fileNames == other.fileNames
    }

    override fun hashCode(): Int {
        return fileNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SendConditionResponse(fileNames=$fileNames)"
    }
}
