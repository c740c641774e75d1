/*
 * Implements AgreementRepo on top of AgreementApi: each call goes to the network, and the response
 * is mapped to a domain entity. Both document getters share mapDoc, which takes its base URL from
 * ApiUrlChanger.
 */
package ru.belnolor.agreement.data.repo

import ru.belnolor.agreement.data.api.AgreementApi
import ru.belnolor.agreement.data.mapper.AgreementDtoToEntityMapper
import ru.belnolor.agreement.data.mapper.DocToEntityMapper
import ru.belnolor.agreement.data.dto.DocumentResponse
import ru.belnolor.agreement.domain.entity.Agreement
import ru.belnolor.agreement.domain.entity.Doc
import ru.belnolor.agreement.domain.repo.AgreementRepo
import ru.belnolor.network.ApiUrlChanger

internal class AgreementRepoImpl(
    private val api: AgreementApi,
    private val apiUrlChanger: ApiUrlChanger,
    private val agreementDtoToEntityMapper: AgreementDtoToEntityMapper,
    private val docToEntityMapper: DocToEntityMapper
) : AgreementRepo {

    /**
     * Throws IllegalStateException with the message below when the response has no contract,
     * instead of returning an empty agreement.
     */
    override suspend fun loadAgreement(): Agreement {
        val agreementResponse = api.loadAgreement()

        return checkNotNull(agreementResponse.contract) { "contract can't be null" }
            .let(agreementDtoToEntityMapper::toAgreement)
    }

    override suspend fun signAgreement(contractId: String) = api.signAgreement(contractId)

    override suspend fun getUserAgreement(): Doc =
        api.getUserAgreement().mapDoc()

    override suspend fun getMarketingAgreement(): Doc =
        api.getMarketingAgreement().mapDoc()

    /**
     * Reads apiUrl on every call, so a base URL changed through ApiUrlChanger applies to later
     * requests.
     */
    private fun DocumentResponse.mapDoc(): Doc {
        return docToEntityMapper.toDoc(this, apiUrlChanger.apiUrl)
    }
}
