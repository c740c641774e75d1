/*
 * Converts checkbox damage items to and from their stored DTO form, mapping problemId to id and
 * uploaded to isChecked in both directions.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.review.data.dto.ReviewCheckDto
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroLong

internal class ReviewCheckDamageMapper {

    fun toDto(comment: ReviewCheckDamage) = with(comment) {
        ReviewCheckDto(
            id = problemId,
            title = title,
            isChecked = uploaded,
            order = order,
            isFromSuggestions = isFromSuggestions
        )
    }

    /**
     * Null DTO fields fall back through orEmpty, orFalse and orZeroLong, so a DTO whose fields are
     * all null still yields an unchecked damage with empty id and title.
     */
    fun toDamage(dto: ReviewCheckDto) = ReviewCheckDamage(
        problemId = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        uploaded = dto.isChecked.orFalse(),
        order = dto.order.orZeroLong(),
        isFromSuggestions = dto.isFromSuggestions.orFalse()
    )

}
