/*
 * Gson car model with ids, three forms of the name and an icon link, all nullable.
 */
package ru.belnolor.common.data.dto.car

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * The JSON keys match the property names, and each annotation fixes its key.
 */
data class CarModelDto(
    @SerializedName("id") val id: String?,
    @SerializedName("classId") val classId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("shortName") val shortName: String?,
    @SerializedName("fullName") val fullName: String?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?,
)
