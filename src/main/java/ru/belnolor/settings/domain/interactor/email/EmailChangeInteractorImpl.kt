/*
 * Relays email strings from emitEmail callers to getEmailFlow collectors through one lazily
 * created shared flow that has no replay, so only collectors active at emission time receive a
 * value.
 */
package ru.belnolor.settings.domain.interactor.email

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class EmailChangeInteractorImpl : EmailChangeInteractor {

    private val flow by lazy { createFlow() }

    override fun emitEmail(email: String) {
        flow.tryEmit(email)
    }

    override fun getEmailFlow(): Flow<String> {
        return flow
    }

    companion object {
        private fun createFlow(): MutableSharedFlow<String> {
            // The unbounded extra buffer keeps tryEmit from failing for lack of space while
            // collectors are slow.
            return MutableSharedFlow(
                extraBufferCapacity = Int.MAX_VALUE
            )
        }
    }
}
