package ru.belnolor.address.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.domain.interactor.AddressSearchPublisher
import ru.belnolor.util.data.Option

/**
 * Hands the result of an address search to whoever waits for it: every collector at publish time
 * gets it, and it is kept for a screen that subscribes after the search screen closed only until
 * some collector takes it, so a later visit or another screen does not get it again.
 */
class AddressSearchInteractor : AddressSearchObserver, AddressSearchPublisher {
    private val results = MutableSharedFlow<Option<AddressSearchResult>>(replay = 1, extraBufferCapacity = 1)

    override fun observe(): Flow<Option<AddressSearchResult>> = results.onEach { results.resetReplayCache() }

    override fun publish(result: AddressSearchResult) {
        results.tryEmit(Option(result))
    }
}
