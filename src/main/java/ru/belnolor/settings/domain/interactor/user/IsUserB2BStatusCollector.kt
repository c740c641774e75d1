/*
 * Wraps a downstream collector so that each profile emitted upstream is passed on as a B2B flag.
 */
package ru.belnolor.settings.domain.interactor.user

import kotlinx.coroutines.flow.FlowCollector

import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.util.extensions.orFalse

internal class IsUserB2BStatusCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast expects each value to be a Profile or null. A null anywhere in the
        // chain is turned into a Boolean by orFalse.
        val isB2BAccount = (value as Profile?)?.userData?.isB2b.orFalse()
        collector.emit(isB2BAccount)
    }
}
