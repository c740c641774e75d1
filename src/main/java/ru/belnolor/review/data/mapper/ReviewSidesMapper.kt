/*
 * Builds a map from side to category out of category DTOs, using the category mapper for each
 * entry.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.review.data.dto.ReviewCategoryDto
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewSide

internal class ReviewSidesMapper(
    private val categoryMapper: ReviewCategoryMapper
) {

    fun toSidesMap(categoriesDto: List<ReviewCategoryDto>): Map<ReviewSide, ReviewCategory> {
        return categoriesDto
            .mapNotNull {
                // Side strings are matched exactly, and an unknown or null side gives null, so
                // that DTO is skipped.
                val side = when (it.side) {
                    "inside" -> ReviewSide.Inside
                    "back" -> ReviewSide.Back
                    "left" -> ReviewSide.Left
                    "front" -> ReviewSide.Front
                    "right" -> ReviewSide.Right
                    else -> null
                }
                // When two DTOs name the same side, toMap keeps the later one.
                if (side != null) side to categoryMapper.toCategory(it) else null
            }
            .toMap()
    }

}
