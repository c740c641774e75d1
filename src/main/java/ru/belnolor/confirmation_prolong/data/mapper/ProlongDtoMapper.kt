/*
 * Converts between prolong navigation params, domain confirmation data and Gson DTOs. The data
 * JSON goes through three forms: it is parsed into a JsonElement for the confirmation request,
 * stored as a string in ProlongFlowConfirmationData when the response is mapped, and parsed again
 * for the prolong request.
 */
package ru.belnolor.confirmation_prolong.data.mapper

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.confirmation.data.dto.ConfirmationRequest
import ru.belnolor.confirmation.data.mapper.CommonConfirmationDataDtoMapper
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation_prolong.R
import ru.belnolor.confirmation_prolong.data.dto.ProlongConfirmationResponse
import ru.belnolor.confirmation_prolong.data.dto.ProlongRequest
import ru.belnolor.confirmation_prolong.domain.entity.ProlongFlowConfirmationData
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.util.domain.ResourceManager

class ProlongDtoMapper(
    private val resourceManager: ResourceManager,
    private val jsonReader: JsonReader,
    private val commonDataMapper: CommonConfirmationDataDtoMapper
) {

    /**
     * The shared fields come from CommonConfirmationDataDtoMapper, which receives string resources
     * b and a as lambdas rather than ready strings. A response with no data element gives a null
     * flow json.
     */
    fun mapResponse(response: ProlongConfirmationResponse): ConfirmationData {
        return commonDataMapper.mapConfirmationData(
            response,
            { resourceManager.getString(R.string.b) },
            { resourceManager.getString(R.string.a) }
        ).let { commonData ->
            ConfirmationData(
                common = commonData,
                flow = ProlongFlowConfirmationData(
                    json = response.data?.let { jsonReader.toJsonString(it) }
                )
            )
        }
    }

    /**
     * Arguments are positional. Only id, the parsed dataJson and a params DTO holding just
     * bonusUsageEnabled are filled, and that DTO is built only when params is present. Every other
     * slot is null.
     */
    fun toRequest(params: ProlongConfirmationStartParams): ConfirmationRequest {
        return ConfirmationRequest(
            params.id,
            null,
            null,
            params.dataJson?.let { jsonReader.parseJson(it) },
            null,
            params.params?.let { ConfirmationRequest.ConfirmationParamsDto(null, null, it.bonusUsageEnabled) }
        )
    }

    /**
     * A null flowData and a null json both produce a request with null data.
     */
    fun toProlongRequest(flowData: ProlongFlowConfirmationData?): ProlongRequest {
        return ProlongRequest(flowData?.json?.let { jsonReader.parseJson(it) })
    }
}
