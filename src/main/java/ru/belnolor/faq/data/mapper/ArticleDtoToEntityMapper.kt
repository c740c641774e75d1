/*
 * Turns an ArticleDto into the domain Article, replacing a null id with -1 and a null title or
 * body with an empty string.
 */
package ru.belnolor.faq.data.mapper

import ru.belnolor.faq.data.dto.ArticleDto
import ru.belnolor.faq.domain.data.Article

class ArticleDtoToEntityMapper {

    fun map(dto: ArticleDto) = Article(
        dto.id ?: -1L,
        dto.title ?: "",
        dto.body ?: ""
    )
}
