/*
 * Converts event DTOs with parameters into domain AnalyticsData and events, and to and from a
 * payload that holds the parameters as a JSON string. Parsing goes through JsonReader. A missing
 * title becomes an empty name, and missing parameters become an empty map or an empty string.
 */
package ru.belnolor.analytics_events_api.data.mapper

import ru.belnolor.analytics_events_api.domain.entity.AnalyticsEventsWithParamsPayload
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.domain.entity.analytics.AnalyticsData
import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams
import ru.belnolor.common.domain.mapper.JsonReader

class AnalyticsEventsMapper(private val jsonReader: JsonReader) {

    fun fromParamsEvents(paramsEvents: List<AnalyticsEventsWithParamsDto>?): AnalyticsData? {
        // A null list yields null rather than an empty AnalyticsData.
        return paramsEvents?.let { toAnalyticsData(paramsEvents = paramsEvents) }
    }

    fun toAnalyticsData(
        singleEvents: List<String> = listOf(),
        paramsEvents: List<AnalyticsEventsWithParamsDto> = listOf(),
    ) = AnalyticsData(singleEvents, toEvents(paramsEvents))

    fun toEvents(dtos: List<AnalyticsEventsWithParamsDto>): List<AnalyticsEventsWithParams> = dtos.map(::toEvent)

    fun toEvent(dto: AnalyticsEventsWithParamsDto) = AnalyticsEventsWithParams(
        dto.title.orEmpty(),
        dto.parameters?.let { jsonReader.toMap(it) } ?: mapOf<String, Any?>(),
    )

    /**
     * The parameters are kept as a JSON string, which fromPayload parses back.
     */
    fun toPayload(dto: AnalyticsEventsWithParamsDto): AnalyticsEventsWithParamsPayload {
        return AnalyticsEventsWithParamsPayload(
            name = dto.title.orEmpty(),
            parameters = dto.parameters?.let(jsonReader::toJsonString).orEmpty(),
        )
    }

    /**
     * The payload is rebuilt as a DTO so that toEvent's defaults and map conversion also apply
     * here.
     */
    fun fromPayload(payload: AnalyticsEventsWithParamsPayload): AnalyticsEventsWithParams {
        return toEvent(
            AnalyticsEventsWithParamsDto(
                title = payload.name,
                parameters = jsonReader.parseJson(payload.parameters)
            )
        )
    }
}
