/*
 * Builds the list of legal documents shown on the terms screen, each a Term with a fixed id, a
 * name from string resources and a URL. Three entries are built from resources, and the
 * terms-of-use URL is fetched through agreementRepo, which is why loading suspends. listOfNotNull
 * drops the optional personal-data-policy entry, so the result holds three or four terms in a
 * fixed order.
 */
package ru.belnolor.info.model.repo.terms

import ru.belnolor.agreement.domain.repo.AgreementRepo
import ru.belnolor.info.R
import ru.belnolor.info.domain.entity.Term
import ru.belnolor.info.domain.repo.TermsOfServiceRepo
import ru.belnolor.network.ApiUrl
import ru.belnolor.util.domain.ResourceManager

internal class TermsOfServiceRepoImpl(
    private val apiUrl: ApiUrl,
    private val resourceManager: ResourceManager,
    private val agreementRepo: AgreementRepo,
) : TermsOfServiceRepo {

    /**
     * Entries are built in sequence, so if getUserAgreement throws, the exception leaves this call
     * and no partial list is returned.
     */
    override suspend fun loadTermsOfService(): List<Term> = listOfNotNull(
        getContractOffer(),
        getPersonalDataPolicy(),
        getPersonalPolicyRegistration(),
        getTermsOfUse(),
    )

    private fun getContractOffer(): Term {
        // The URL is a formatted resource with apiUrl.baseUrl inserted, so it follows whatever
        // backend ApiUrl points at.
        return Term(
            id = "id_contract",
            name = resourceManager.getString(R.string.b),
            url = resourceManager.getFormattedString(R.string.f, apiUrl.baseUrl)
        )
    }

    private fun getPersonalDataPolicy(): Term? {
        // The boolean resource decides whether this entry exists at all, and returning null here
        // lets listOfNotNull skip it.
        return if (resourceManager.getBoolean(R.bool.a)) {
            Term(
                id = "id_personal_data_policy",
                name = resourceManager.getString(R.string.c),
                url = resourceManager.getString(R.string.h)
            )
        } else {
            null
        }
    }

    private fun getPersonalPolicyRegistration(): Term {
        return Term(
            id = "id_personal_data_processing",
            name = resourceManager.getString(R.string.a),
            url = resourceManager.getString(R.string.g)
        )
    }

    private suspend fun getTermsOfUse(): Term {
        // This is the only network-dependent entry.
        val document = agreementRepo.getUserAgreement()
        return Term(
            id = "id_terms_of_use",
            name = resourceManager.getString(R.string.d),
            url = document.url
        )
    }

    private companion object
}
