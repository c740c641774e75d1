/*
 * Gson-deserialized result of the merge request, carrying the new access token; equality and hash
 * code depend only on that token.
 */
package ru.belnolor.account_merge.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class MergeAccountDuplicatesResponse : PayloadErrorResponse() {

    @SerializedName("accessToken")
    lateinit var accessToken: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergeAccountDuplicatesResponse) return false
        if (accessToken != other.accessToken) return false
        return true
    }

    override fun hashCode(): Int {
        return accessToken.hashCode()
    }

    override fun toString(): String {
        return "MergeAccountDuplicatesResponse(accessToken=$accessToken)"
    }
}
