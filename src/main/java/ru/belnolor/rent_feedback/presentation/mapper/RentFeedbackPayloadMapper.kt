/*
 * Rebuilds feedback content from the JSON carried in the navigation start params, and turns saved
 * answers that may be missing into a complete collected-data value. Gson parses the payload into a
 * DTO using the class carried with the JSON, and the DTO mapper then converts it to domain data.
 */
package ru.belnolor.rent_feedback.presentation.mapper

import com.google.gson.Gson
import ru.belnolor.rent_feedback.data.dto.RentFeedbackDataDto
import ru.belnolor.rent_feedback.data.mapper.RentFeedbackDataDtoMapper
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackData
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams

internal class RentFeedbackPayloadMapper(
    private val dtoMapper: RentFeedbackDataDtoMapper,
    private val gson: Gson
) {

    /**
     * A parse error thrown by Gson is not caught here and reaches the caller.
     */
    fun fromStartParams(params: RentFeedbackStartParams): RentFeedbackData =
        params.navigationPayload
            .let { payload -> gson.fromJson<RentFeedbackDataDto>(payload.json, payload.clazz) }
            .let { dto -> dtoMapper.toFeedbackData(dto) }

    /**
     * A null saved value gives empty lists for both fields. Only checkedProblems and comments are
     * carried over from the saved value.
     */
    fun normalizeCollected(savedCollected: RentFeedbackCollectedData?): RentFeedbackCollectedData {
        return RentFeedbackCollectedData(
            checkedProblems = savedCollected?.checkedProblems ?: emptyList(),
            comments = savedCollected?.comments ?: emptyList()
        )
    }
}
