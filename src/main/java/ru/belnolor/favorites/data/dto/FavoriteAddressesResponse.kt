/*
 * Gson response body listing favorite addresses; a missing list stays null, which the entity
 * mapper turns into empty.
 */
package ru.belnolor.favorites.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.common.data.dto.response.BaseResponse

internal data class FavoriteAddressesResponse protected constructor(
  @SerializedName("favoriteAddresses") val favoriteAddresses: List<AddressDto>? = null,
) : BaseResponse()
