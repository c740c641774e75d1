package ru.belnolor.fos.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * Asks which of the known [ids] changed, and which messages came, after the given ISO times.
 */
internal data class LoadDiffsRequest(
    @SerializedName("ids")
    val ids: Set<String>,
    @SerializedName("updatedAfter")
    val updatedAfter: String,
    @SerializedName("createdAfter")
    val createdAfter: String,
)
