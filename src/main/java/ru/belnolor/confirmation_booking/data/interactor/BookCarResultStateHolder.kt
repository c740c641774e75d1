/*
 * Keeps the latest booking result in one lazily created state flow that is shared by publishing,
 * reading and observing. The flow starts empty, so get returns null until the first publish.
 */
package ru.belnolor.confirmation_booking.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

import ru.belnolor.confirmation.domain.entity.BookCarData
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultObserver
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultPublisher

class BookCarResultStateHolder : BookCarResultObserver, BookCarResultPublisher {

    private val flowLazy = lazy(::createFlow)

    private fun createFlow() = MutableStateFlow<BookCarData?>(null)

    private fun getFlow() = flowLazy.value

    override fun publish(data: BookCarData) {
        // Republishing data equal to the current value emits nothing new, since a state flow drops
        // values equal to the one it holds.
        getFlow().update { data }
    }

    override fun get(): BookCarData? {
        return getFlow().value
    }

    // Emits only published results, skipping the initial empty state
    override fun observe(): Flow<BookCarData> = getFlow().mapNotNull { it }
}
