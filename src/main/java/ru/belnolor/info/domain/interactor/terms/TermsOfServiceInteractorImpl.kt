/*
 * Returns the repository's terms unchanged, so any exception the repository throws reaches the
 * caller.
 */
package ru.belnolor.info.domain.interactor.terms

import ru.belnolor.info.domain.entity.Term
import ru.belnolor.info.domain.repo.TermsOfServiceRepo

internal class TermsOfServiceInteractorImpl(
    private val repository: TermsOfServiceRepo
) : TermsOfServiceInteractor {

    override suspend fun getTerms(): List<Term> = repository.loadTermsOfService()
}
