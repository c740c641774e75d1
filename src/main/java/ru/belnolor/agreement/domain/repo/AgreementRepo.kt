/*
 * The data source behind agreements: it loads and signs the contract, returning the raw
 * BaseResponse, and fetches the two linked documents as Doc.
 */
package ru.belnolor.agreement.domain.repo

import ru.belnolor.agreement.domain.entity.Agreement
import ru.belnolor.agreement.domain.entity.Doc
import ru.belnolor.common.data.dto.response.BaseResponse

interface AgreementRepo {
    suspend fun loadAgreement(): Agreement

    suspend fun signAgreement(contractId: String): BaseResponse

    suspend fun getUserAgreement(): Doc

    suspend fun getMarketingAgreement(): Doc
}
