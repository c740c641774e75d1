/*
 * Passes agreement loading and signing straight to the repository. signAgreement drops the
 * repository's BaseResponse, so callers learn only whether the suspend call returned or threw.
 */
package ru.belnolor.agreement.data.interactor

import ru.belnolor.agreement.domain.entity.Agreement
import ru.belnolor.agreement.domain.interactor.AgreementInteractor
import ru.belnolor.agreement.domain.repo.AgreementRepo

internal class AgreementInteractorImpl(
    private val agreementRepo: AgreementRepo,
) : AgreementInteractor {

    override suspend fun getAgreement(): Agreement = agreementRepo.loadAgreement()

    override suspend fun signAgreement(signId: String) {
        agreementRepo.signAgreement(signId)
    }
}
