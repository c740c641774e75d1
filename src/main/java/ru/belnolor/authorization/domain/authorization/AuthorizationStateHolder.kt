/*
 * Holds the current authorization state in one StateFlow that starts at None. publish replaces the
 * value, and observe returns that same flow, so each collector first gets the latest state.
 */
package ru.belnolor.authorization.domain.authorization

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.authorization.domain.model.AuthorizationState

internal class AuthorizationStateHolder : AuthorizationStatePublisher, AuthorizationStateObserver {

    private val stateFlow = MutableStateFlow<AuthorizationState>(AuthorizationState.None)

    override fun observe(): Flow<AuthorizationState> = stateFlow

    override fun publish(state: AuthorizationState) {
        stateFlow.value = state
    }
}
