/*
 * The write side of the authorization state; AuthorizationInteractor publishes Success here after
 * login.
 */
package ru.belnolor.authorization.domain.authorization

import ru.belnolor.authorization.domain.model.AuthorizationState

interface AuthorizationStatePublisher {
    fun publish(state: AuthorizationState)
}
