/*
 * Declares the Retrofit endpoints for the FAQ: one fetches the category list, filtered by the
 * isB2b query flag, and one fetches a single article, with its id as a path segment.
 */
package ru.belnolor.faq.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belnolor.faq.data.dto.ArticleResponse
import ru.belnolor.faq.data.dto.CategoriesResponse

interface FaqApi {

    companion object

    @GET("api/v1/faq/categories")
    suspend fun getCategories(@Query("isB2b") isB2b: Boolean): CategoriesResponse

    @GET("api/v1/faq/articles/{articleId}")
    suspend fun getArticle(@Path("articleId") articleId: String): ArticleResponse
}
