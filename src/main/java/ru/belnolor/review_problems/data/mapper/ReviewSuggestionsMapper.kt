/*
 * Converts a ReviewSuggestionsResponse into ReviewSuggestionsData, passing each problem to
 * ReviewProblemMapper with isFromSuggestions set and filling missing fields with defaults.
 */
package ru.belnolor.review_problems.data.mapper

import ru.belnolor.review.data.dto.ReviewProblemDto
import ru.belnolor.review.data.mapper.ReviewProblemMapper
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review_problems.data.dto.ReviewSuggestionsResponse
import ru.belnolor.review_problems.domain.entity.ReviewSuggestionsData
import ru.belnolor.util.extensions.orFalse

class ReviewSuggestionsMapper(private val problemMapper: ReviewProblemMapper) {

    fun map(response: ReviewSuggestionsResponse): ReviewSuggestionsData {
        // Only id and format reach the DTO; if the comment is absent or toProblem yields null, a
        // placeholder Comment problem with empty id and title and max 500 is used.
        val comment = response.comment?.let {
            ReviewProblemDto(
                id = it.problemTypeId,
                format = it.format
            )
        }?.run {
            problemMapper.toProblem(this, isFromSuggestions = true)
        } ?: ReviewProblem(
            id = "",
            title = "",
            type = ReviewProblem.Type.Comment,
            max = 500
        )
        // A null title becomes an empty string, a null search flag false and a null item list
        // empty; items that toProblem maps to null are dropped.
        return ReviewSuggestionsData(
            title = response.title ?: "",
            allowSearch = response.allowSearch.orFalse(),
            comment = comment,
            items = response.items
                ?.mapNotNull { problemMapper.toProblem(it, isFromSuggestions = true) }
                .orEmpty()
        )
    }
}
