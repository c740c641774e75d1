package ru.belnolor.favorites.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that adds a favourite address.
 */
internal data class AddFavoriteAddressRequestDto(
  @SerializedName("type") val type: String,
  @SerializedName("label") val label: String,
  @SerializedName("lat") val lat: Double,
  @SerializedName("lon") val lon: Double,
  @SerializedName("favoriteSource") val favoriteSource: String?,
)
