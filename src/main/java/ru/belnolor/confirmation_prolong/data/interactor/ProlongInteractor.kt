/*
 * Runs the two network steps of prolong confirmation. It first fetches confirmation data for the
 * start parameters, then posts the prolong request. ProlongDtoMapper converts values before and
 * after each ProlongConfirmationApi call, and the interactor keeps no state between calls.
 */
package ru.belnolor.confirmation_prolong.data.interactor

import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation_prolong.data.api.ProlongConfirmationApi
import ru.belnolor.confirmation_prolong.data.mapper.ProlongDtoMapper
import ru.belnolor.confirmation_prolong.domain.entity.ProlongFlowConfirmationData
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams

class ProlongInteractor(
    private val api: ProlongConfirmationApi,
    private val dtoMapper: ProlongDtoMapper
) {
    /**
     * The start params become a ConfirmationRequest, and the response becomes ConfirmationData.
     * Its flow part holds the data JSON as a string, the form that sendConfirmation takes back.
     */
    suspend fun getConfirmationData(params: ProlongConfirmationStartParams): ConfirmationData {
        val request = dtoMapper.toRequest(params)
        val response = api.getConfirmation(request)
        return dtoMapper.mapResponse(response)
    }

    /**
     * A null flowData still sends a request, and its data payload is null.
     */
    suspend fun sendConfirmation(flowData: ProlongFlowConfirmationData?) {
        api.postProlong(dtoMapper.toProlongRequest(flowData))
    }
}
