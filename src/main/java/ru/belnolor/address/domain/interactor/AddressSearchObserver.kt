/*
 * Exposes address search results to collectors as a Flow of Option-wrapped values.
 */
package ru.belnolor.address.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.util.data.Option

interface AddressSearchObserver {
    fun observe(): Flow<Option<AddressSearchResult>>
}
