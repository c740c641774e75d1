/*
 * Gson model of one car class entry; every field is nullable, so a key missing from the JSON stays
 * null after parsing.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class CarClassDto(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?
)
