/*
 * Turns a problem DTO into a domain problem, or into null, recording whether it came from
 * suggestions.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.review.data.dto.ReviewProblemDto
import ru.belnolor.review.domain.entity.ReviewProblem

interface ReviewProblemMapper {

    fun toProblem(dto: ReviewProblemDto, isFromSuggestions: Boolean): ReviewProblem?
}
