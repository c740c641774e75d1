/*
 * Converts category DTOs into domain categories, nested article references included, substituting
 * -1 for null ids and empty strings for null titles; the public map builds each category and calls
 * the private overload once per nested article.
 */
package ru.belnolor.faq.data.mapper

import ru.belnolor.faq.data.dto.CategoryArticleDto
import ru.belnolor.faq.data.dto.CategoryDto
import ru.belnolor.faq.domain.data.Category
import ru.belnolor.faq.domain.data.CategoryArticle
import ru.belnolor.util.extensions.orZeroInt

class CategoryDtoToEntityMapper {

    /**
     * A null articles list yields an empty ArrayList rather than null, so callers can iterate
     * without checks.
     */
    fun map(dto: CategoryDto) = Category(
            dto.id ?: -1L,
            dto.position.orZeroInt(),
            dto.title ?: "",
            ArrayList<CategoryArticle>().apply {
                // Entries are added in response order, so the article order inside a category
                // matches the server's list.
                dto.articles?.forEach { add(map(it)) }
            }
    )

    private fun map(dto: CategoryArticleDto) = CategoryArticle(
            dto.id ?: -1L,
            dto.title ?: ""
    )
}
