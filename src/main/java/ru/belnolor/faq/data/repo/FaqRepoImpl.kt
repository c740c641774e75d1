/*
 * Fetches FAQ categories and articles from FaqApi, maps them to domain objects, and keeps a JSON
 * copy of each cached article in SharedPreferences, keyed by article id. cacheArticle writes that
 * copy; getArticle reads it only when the network call throws, so an article can be shown offline
 * only if it was cached beforehand. Categories have no such fallback.
 */
package ru.belnolor.faq.data.repo

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.belnolor.faq.data.api.FaqApi
import ru.belnolor.faq.data.dto.ArticleResponse
import ru.belnolor.faq.data.mapper.ArticleDtoToEntityMapper
import ru.belnolor.faq.data.mapper.CategoryDtoToEntityMapper
import ru.belnolor.faq.domain.data.Article
import ru.belnolor.faq.domain.data.Category
import ru.belnolor.faq.domain.repo.FaqRepo
import kotlin.coroutines.cancellation.CancellationException

class FaqRepoImpl(
    private val api: FaqApi,
    private val categoriesMapper: CategoryDtoToEntityMapper,
    private val articleMapper: ArticleDtoToEntityMapper,
    private val prefs: SharedPreferences,
    private val gson: Gson
) : FaqRepo {

    override suspend fun getCategories(isB2b: Boolean): List<Category> {
        // Network errors propagate to the caller here; a null category list becomes an empty list.
        return api.getCategories(isB2b)
                .categories
                ?.map { categoriesMapper.map(it) }
                .orEmpty()
    }

    override suspend fun getArticle(articleId: String): Article? {
        val response = try {
            api.getArticle(articleId)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            // falls back to the cached copy of the article
            gson.fromJson(prefs.getString(articleId, "{}"), ArticleResponse::class.java)
        }

        // With no cached entry the default "{}" parses to a response whose article is null, so the
        // method returns null.
        return response.article?.let { articleMapper.map(it) }
    }

    override suspend fun cacheArticle(articleId: String) {
        // If the fetch fails the error propagates and nothing is written; a successful fetch
        // overwrites any earlier copy.
        val response = api.getArticle(articleId)
        // apply writes to disk asynchronously, and the in-memory preferences are updated at once
        // for later reads.
        prefs.edit().putString(articleId, gson.toJson(response)).apply()
    }
}
