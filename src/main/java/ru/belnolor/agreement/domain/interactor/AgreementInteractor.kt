/*
 * Loads the current agreement and signs it by its sign id.
 */
package ru.belnolor.agreement.domain.interactor

import ru.belnolor.agreement.domain.entity.Agreement

interface AgreementInteractor {
    suspend fun getAgreement(): Agreement

    suspend fun signAgreement(signId: String)
}
