/*
 * The read side of the authorization state; AuthorizationStateHolder is bound as its
 * implementation.
 */
package ru.belnolor.authorization.domain.authorization

import kotlinx.coroutines.flow.Flow
import ru.belnolor.authorization.domain.model.AuthorizationState

interface AuthorizationStateObserver {
    fun observe(): Flow<AuthorizationState>
}
