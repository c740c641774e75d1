/*
 * Converts review comments to and from their DTO form, storing the method as a string. toDto
 * writes "type" or "select" and toComment reads it back, so the two string sets must stay in step.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.review.data.dto.ReviewCommentDto
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroLong

internal class ReviewCommentMapper {

    fun toDto(comment: ReviewComment): ReviewCommentDto {
        // The when is used as an expression with no else branch, so it must cover every Method
        // subtype, and a new subtype will not compile until it is mapped here.
        val method = when (comment.method) {
            is ReviewComment.Method.Type -> "type"
            is ReviewComment.Method.Select -> "select"
        }

        return with(comment) {
            ReviewCommentDto(
                problemId = problemId,
                data = data,
                title = title,
                uploaded = uploaded,
                order = order,
                method = method,
                isFromSuggestions = isFromSuggestions
            )
        }
    }

    fun toComment(dto: ReviewCommentDto): ReviewComment {
        val problemId = dto.problemId.orEmpty()
        val title = dto.title.orEmpty()
        val isFromSuggestions = dto.isFromSuggestions.orFalse()
        val order = dto.order.orZeroLong()
        val uploaded = dto.uploaded.orFalse()
        val data = dto.data.orEmpty()
        // Only the exact string "type" gives Type. The value "select", a null, or any other
        // string, including "Type" in a different case, falls back to Select.
        val method = if (dto.method == "type") ReviewComment.Method.Type
        else ReviewComment.Method.Select

        return ReviewComment(
            problemId = problemId,
            title = title,
            isFromSuggestions = isFromSuggestions,
            order = order,
            data = data,
            method = method,
            uploaded = uploaded
        )
    }

}
