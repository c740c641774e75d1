/*
 * The suspending logout call, which the feature API module binds to LogoutInteractorImpl.
 */
package ru.belnolor.logout.domain.interactor

interface LogoutInteractor {
    suspend fun logout()
}
