package ru.belnolor.favorites.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.favorites.domain.entity.AddressEvent

/**
 * Changes to the favourite addresses, as they happen.
 */
interface FavoriteAddressEventObserver {
    fun getAddressEvents(): Flow<AddressEvent>
}
