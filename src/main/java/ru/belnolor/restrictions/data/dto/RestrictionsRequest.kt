/*
 * The request body for the restrictions endpoint, sent by Gson under the @SerializedName keys.
 */
package ru.belnolor.restrictions.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

/**
 * Only type is required; data and coordinates may be null.
 */
internal data class RestrictionsRequest(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: JsonElement?,
    @SerializedName("coordinates") val coordinates: LatLonDto?,
)
