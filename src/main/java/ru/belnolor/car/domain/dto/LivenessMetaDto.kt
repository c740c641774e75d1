package ru.belnolor.car.domain.dto

import com.google.gson.annotations.SerializedName

/** The liveness session the server asks for before the ride may start; every field may be null. */
data class LivenessMetaDto(
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("retryDelaySeconds") val retryDelaySeconds: Long? = null,
)
