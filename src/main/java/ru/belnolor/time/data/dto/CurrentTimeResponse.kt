/*
 * Holds the server time parsed from the JSON "serverTime" field, which may stay null, while the
 * base response gets fixed arguments.
 */
package ru.belnolor.time.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.deli_time_watchdog.data.dto.CurrentTimeDto

internal class CurrentTimeResponse protected constructor()
    : BaseResponse(false, null, null, null) {

    @SerializedName("serverTime")
    private var serverTime: CurrentTimeDto? = null

    fun getServerTime(): CurrentTimeDto? = serverTime

    /**
     * Equality and hash use only serverTime; state held by BaseResponse is never compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentTimeResponse) return false

        if (serverTime != other.serverTime) return false

        return true
    }

    override fun hashCode(): Int {
        return serverTime?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CurrentTimeResponse(serverTime=$serverTime)"
    }
}
