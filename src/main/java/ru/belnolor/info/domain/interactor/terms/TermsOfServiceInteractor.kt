/*
 * Gives the list of legal documents, suspending while they load.
 */
package ru.belnolor.info.domain.interactor.terms

import ru.belnolor.info.domain.entity.Term

interface TermsOfServiceInteractor {
    suspend fun getTerms(): List<Term>
}
