/*
 * Maps address DTOs from the favorites API into domain Address and FavoriteAddress objects,
 * handing type and address parsing to the injected mappers.
 */
package ru.belnolor.favorites.data.mapper

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.data.mapper.AddressDtoMapper
import ru.belnolor.address.data.mapper.FavoriteTypeMapper
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.favorites.data.dto.FavoriteAddressesResponse

internal class FavoriteAddressToEntityMapper constructor(
  private val typeMapper: FavoriteTypeMapper,
  private val addressMapper: AddressDtoMapper,
) {

  /**
   * Gives only the plain address part; the favorite id, type, label and discount are added by
   * toFavoriteAddress.
   */
  fun toAddress(dto: AddressDto): Address = addressMapper.toAddress(dto)

  /**
   * A null list in the response yields an empty list; each DTO goes through toFavoriteAddress.
   */
  fun toFavoriteAddresses(response: FavoriteAddressesResponse): List<FavoriteAddress> {
    return response.favoriteAddresses?.map {
      toFavoriteAddress(it)
    }.orEmpty()
  }

  /**
   * A missing id, type or label becomes an empty string; discountAmount stays null without a
   * discount object.
   */
  fun toFavoriteAddress(dto: AddressDto): FavoriteAddress = FavoriteAddress(
    id = dto.id.orEmpty(),
    type = typeMapper.toFavoriteType(dto.favoriteType.orEmpty()),
    label = dto.addressLabel.orEmpty(),
    address = toAddress(dto),
    discountPercent = dto.favoriteAddressDiscount?.discountAmount
  )
}
