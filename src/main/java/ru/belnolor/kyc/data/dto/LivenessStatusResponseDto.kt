/*
 * Gson-mapped response to a liveness status query. It keeps the raw status string private and
 * exposes it only through two checks. An optional payload carries display text and a
 * support-button flag. Every field has a private setter, so only reflection-based deserialization
 * fills them in.
 */
package ru.belnolor.kyc.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class LivenessStatusResponseDto protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("payload")
    var payload: Payload? = null
        private set

    /**
     * A missing status counts as failed, and so do "error" and "rejected". Any other value, such
     * as "ok", is neither failed nor waiting.
     */
    fun isFailed() = status == null || status == ERROR || status == REJECTED

    fun isWaiting() = status == WAITING

    class Payload {
        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("body")
        var body: String? = null
            private set

        @SerializedName("showSupportButton")
        var showSupportButton: Boolean? = null
            private set

        /**
         * Payload compares title, body and showSupportButton by value, and a null flag differs
         * from false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Payload) return false

            if (title != other.title) return false
            if (body != other.body) return false
            if (showSupportButton != other.showSupportButton) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (body?.hashCode() ?: 0)
            result = 31 * result + (showSupportButton?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Payload(title=$title, body=$body, showSupportButton=$showSupportButton)"
        }
    }

    /**
     * Only status and payload are compared here, so fields from BaseResponse do not affect
     * equality or the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivenessStatusResponseDto) return false

        if (status != other.status) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LivenessStatusResponseDto(status=$status, payload=$payload)"
    }

    /**
     * The comparisons against these constants are case-sensitive, so "ERROR" is not treated as
     * failed.
     */
    private companion object {
        private const val ERROR = "error"
        private const val REJECTED = "rejected"
        private const val WAITING = "waiting"
    }
}
