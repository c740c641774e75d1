/*
 * Suspend calls for loading one article by string id or the category list.
 */
package ru.belnolor.faq.domain.interactor

import ru.belnolor.faq.domain.data.Article
import ru.belnolor.faq.domain.data.Category

interface FaqInteractor {

    suspend fun getArticle(articleId: String): Article?

    suspend fun getCategories(isB2b: Boolean): List<Category>
}
