/*
 * Converts a category DTO into a domain category, with null id and title becoming empty strings.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.review.data.dto.ReviewCategoryDto
import ru.belnolor.review.domain.entity.ReviewCategory

internal class ReviewCategoryMapper (
    private val problemMapper: ReviewProblemMapper
) {

    fun toCategory(dto: ReviewCategoryDto): ReviewCategory = ReviewCategory(
        id = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        problems = dto.problems.orEmpty().mapNotNull { problemMapper.toProblem(it, false) }
    )

}
