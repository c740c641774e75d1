/*
 * Turns the comment editor DTO into a feedback CommentSection.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.WriteCommentDetailsDto
import ru.belnolor.common.domain.entity.FeedbackProblem

class WriteCommentDtoMapper {

    /**
     * A null dto or null fields give empty texts and a photo count of 0. For example, a DTO
     * holding only maxPhotosCount 3 yields empty title and hint with a count of 3.
     */
    fun map(dto: WriteCommentDetailsDto?) = FeedbackProblem.CommentSection(
        title = dto?.title.orEmpty(),
        hint = dto?.hint.orEmpty(),
        maxPhotosCount = dto?.maxPhotosCount ?: 0,
    )
}
