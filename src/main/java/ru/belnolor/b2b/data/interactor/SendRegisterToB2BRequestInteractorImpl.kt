/*
 * Hands the INN straight to the repository's submitRequest and returns its result unchanged,
 * adding no logic of its own.
 */
package ru.belnolor.b2b.data.interactor

import ru.belnolor.b2b.domain.interactor.SendRegisterToB2bRequestInteractor
import ru.belnolor.b2b.domain.repo.B2bRepo

internal class SendRegisterToB2BRequestInteractorImpl(
    private val repo: B2bRepo,
) : SendRegisterToB2bRequestInteractor {

    override suspend fun sendRequest(inn: String) = repo.submitRequest(inn)
}
