package ru.belnolor.address.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.domain.interactor.AddressSearchPublisher
import ru.belnolor.util.data.Option

/**
 * Hands the result of an address search to whoever waits for it; the last result is replayed to a
 * screen that subscribes after the search screen closed.
 */
class AddressSearchInteractor : AddressSearchObserver, AddressSearchPublisher {
    private val results = MutableSharedFlow<Option<AddressSearchResult>>(replay = 1, extraBufferCapacity = 1)

    override fun observe(): Flow<Option<AddressSearchResult>> = results

    override fun publish(result: AddressSearchResult) {
        results.tryEmit(Option(result))
    }
}
