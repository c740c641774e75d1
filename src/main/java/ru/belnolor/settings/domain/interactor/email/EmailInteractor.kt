/*
 * One suspending call that asks for the user's e-mail to be changed.
 */
package ru.belnolor.settings.domain.interactor.email

interface EmailInteractor {
    suspend fun requestEmailChange(email: String)
}
