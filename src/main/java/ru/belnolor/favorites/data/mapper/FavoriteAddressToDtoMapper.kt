/*
 * Builds the add-favorite request from a domain address, sending only its coordinates plus type,
 * label and source.
 */
package ru.belnolor.favorites.data.mapper

import java.util.Locale
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.favorites.data.dto.AddFavoriteAddressRequestDto

internal class FavoriteAddressToDtoMapper {

  fun toAddRequestDto(
    type: FavoriteType,
    label: String,
    address: Address,
    source: String
  ) = AddFavoriteAddressRequestDto(
    type = type.name.lowercase(Locale.getDefault()),
    label = label,
    lat = address.latLon.lat,
    lon = address.latLon.lon,
    favoriteSource = source.ifBlank { null }
  )
}
