package ru.belnolor.constructor.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** What the constructor is built for; null fields are left out of the request. */
data class ConstructorRequest(
    @SerializedName("tariffId") val tariffId: String?,
    @SerializedName("carId") val carId: String?,
    @SerializedName("options") val options: List<String>?,
    @SerializedName("insuranceOptions") val insuranceOptions: List<String>?,
    @SerializedName("params") val params: JsonElement?,
)
