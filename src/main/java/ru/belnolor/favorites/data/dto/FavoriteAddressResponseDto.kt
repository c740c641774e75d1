/*
 * Gson response body for a single favorite address; the address stays null when the field is
 * absent.
 */
package ru.belnolor.favorites.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.common.data.dto.response.BaseResponse

internal data class FavoriteAddressResponseDto protected constructor(
  @SerializedName("favoriteAddress") val address: AddressDto? = null,
) : BaseResponse()
