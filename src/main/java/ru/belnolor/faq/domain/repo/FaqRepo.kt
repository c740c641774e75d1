package ru.belnolor.faq.domain.repo

import ru.belnolor.faq.domain.data.Article
import ru.belnolor.faq.domain.data.Category

/**
 * Only getArticle and getCategories are reached through FaqInteractorImpl; cacheArticle is not.
 */
interface FaqRepo {

    suspend fun getArticle(articleId: String): Article?

    suspend fun getCategories(isB2b: Boolean): List<Category>

    suspend fun cacheArticle(articleId: String)
}
