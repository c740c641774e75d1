/*
 * Repository for favorite addresses that calls the favorites API through the two mappers and
 * publishes additions as events. Adding builds the request, sends it, and when the server returns
 * an address, emits an Add event before returning the entity. Deletion and listing emit no events.
 */
package ru.belnolor.favorites.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.favorites.data.api.FavoritesApi
import ru.belnolor.favorites.data.mapper.FavoriteAddressToDtoMapper
import ru.belnolor.favorites.data.mapper.FavoriteAddressToEntityMapper
import ru.belnolor.favorites.domain.entity.AddressEvent
import ru.belnolor.favorites.domain.interactor.FavoriteAddressEventObserver

internal class FavoriteAddressesRepo internal constructor(
  private val api: FavoritesApi,
  private val entityMapper: FavoriteAddressToEntityMapper,
  private val dtoMapper: FavoriteAddressToDtoMapper,
) : FavoriteAddressEventObserver {

  /**
   * With an extra buffer of Int.MAX_VALUE, emit never suspends, and since there is no replay,
   * collectors only see events sent after they subscribe.
   */
  private val eventsFlow by lazy { MutableSharedFlow<AddressEvent>(extraBufferCapacity = Int.MAX_VALUE) }

  suspend fun addAddress(
    type: FavoriteType,
    source: String,
    label: String,
    address: Address
  ): FavoriteAddress? {
    val requestDto = dtoMapper.toAddRequestDto(type, label, address, source)
    // A response without an address returns null and emits nothing.
    return api.add(requestDto).address?.let { dto ->
      val entity = entityMapper.toFavoriteAddress(dto)
      eventsFlow.emit(AddressEvent.Add(entity))
      entity
    }
  }

  suspend fun deleteAddress(id: String) {
    api.delete(id)
  }

  suspend fun getFavoriteAddresses(): List<FavoriteAddress> {
    return api.getAll().let { entityMapper.toFavoriteAddresses(it) }
  }

  override fun getAddressEvents(): Flow<AddressEvent> {
    return eventsFlow
  }
}
