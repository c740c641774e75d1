/*
 * Passes the change request to the e-mail repository unchanged, so its exceptions reach the
 * caller.
 */
package ru.belnolor.settings.domain.interactor.email

import ru.belnolor.settings.data.repo.email.EmailRepoImpl

internal class EmailInteractorImpl(private val repo: EmailRepoImpl) : EmailInteractor {

    override suspend fun requestEmailChange(email: String) = repo.changeEmail(email)
}
