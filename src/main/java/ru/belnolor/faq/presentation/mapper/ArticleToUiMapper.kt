/*
 * Copies an article's title into ArticleUi and its body into the description.
 */
package ru.belnolor.faq.presentation.mapper

import ru.belnolor.faq.domain.data.Article
import ru.belnolor.faq.presentation.data.ArticleUi

class ArticleToUiMapper {

    fun map(article: Article): ArticleUi {
        return ArticleUi(
            title = article.title,
            description = article.body
        )
    }

}
