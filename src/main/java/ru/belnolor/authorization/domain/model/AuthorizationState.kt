/*
 * Closed set of authorization states; each is a singleton object, so when branches can match them
 * exhaustively.
 */
package ru.belnolor.authorization.domain.model

sealed class AuthorizationState {

    object Success : AuthorizationState()

    object SessionExpired : AuthorizationState()

    object InProgress : AuthorizationState()

    object Error : AuthorizationState()

    object None : AuthorizationState()
}
