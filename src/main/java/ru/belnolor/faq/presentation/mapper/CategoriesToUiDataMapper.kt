/*
 * Flattens categories into one recycler list in which each category header is followed by its
 * article rows. With a search text every article is listed and the matched part of its title is
 * bold. Without one, a category that has more than MAX_ARTICLES_SIZE articles and is not in the
 * expanded list shows only its first articles and then a "more" row.
 */
package ru.belnolor.faq.presentation.mapper

import android.text.Spannable
import kotlin.collections.emptyList

import ru.belnolor.faq.R
import ru.belnolor.faq.domain.data.Category
import ru.belnolor.faq.domain.data.CategoryArticle
import ru.belnolor.faq.presentation.data.ArticleUiData
import ru.belnolor.faq.presentation.data.CategoryUiData
import ru.belnolor.faq.presentation.data.MoreUiData
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class CategoriesToUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    companion object {
        /**
         * A category with exactly 3 articles shows all of them and gets no more row; with 4 it
         * shows 3 plus the more row.
         */
        const val MAX_ARTICLES_SIZE = 3
    }

    private fun toArticleUiData(
        article: CategoryArticle,
        categoryTitle: String,
        searchedText: String? = null
    ): ArticleUiData {

        // The bold span starts where searchedText first appears in the title, ignoring case; for
        // example, the title "Card payment" with the search "pay" gives a span from 5 to 8. If
        // boldText returns null, the plain title is used.
        val articleTitle = if (searchedText != null) {
            val startIndex = article.title.indexOf(searchedText, 0, true)
            spannableBuilder.boldText(
                    article.title,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    startIndex,
                    startIndex + searchedText.length
            ) ?: article.title
        } else article.title

        return ArticleUiData(
                article.id,
                articleTitle,
                categoryTitle
        )
    }

    private fun toArticleUiDataList(
        articles: List<CategoryArticle>,
        categoryTitle: String,
        searchedText: String? = null
    ): List<ArticleUiData> {
        return articles.map { toArticleUiData(it, categoryTitle, searchedText) }
    }

    /**
     * The more row's id is the category id plus one, so category 7 gives 8. Its plural count is
     * the number of hidden articles, so 5 articles give 2.
     */
    private fun createMoreUiData(categoryId: Long, articlesSize: Int): MoreUiData {
        return MoreUiData(
            id = categoryId + 1,
            title = resourceManager.getQuantityString2(
                R.plurals.more_articles,
                articlesSize - MAX_ARTICLES_SIZE
            ),
            categoryId = categoryId
        )
    }

    /**
     * A category with no articles yields only its header row, and an empty category list yields an
     * empty result.
     */
    fun map(
        categories: List<Category>,
        searchedText: String? = null,
        expandedCategoryIdList: List<Long> = emptyList()
    ): List<UiData> {

        val res = mutableListOf<UiData>()

        categories.forEach { category ->

            val articles = category.articles
            val categoryTitle = category.title

            res.add(
                CategoryUiData(
                    category.id,
                    category.title
                )
            )

            // Branch order matters: a search shows every article even in a collapsed category, and
            // the expansion and size checks apply only when there is no search.
            val articleList = when {
                searchedText != null -> {
                    toArticleUiDataList(articles, categoryTitle, searchedText)
                }
                category.id in expandedCategoryIdList -> {
                    toArticleUiDataList(articles, categoryTitle)
                }
                articles.size <= MAX_ARTICLES_SIZE -> {
                    toArticleUiDataList(articles, categoryTitle)
                }
                else -> {
                    // Collapsed category: first articles plus a "more" item
                    buildList<UiData> {
                        // Indexes 0 to 2 exist here because this branch runs only when there are
                        // more than MAX_ARTICLES_SIZE articles.
                        for (i in 0..(MAX_ARTICLES_SIZE - 1)) {
                            add(
                                toArticleUiData(articles[i], categoryTitle)
                            )
                        }
                        add(
                            createMoreUiData(category.id, articles.size)
                        )
                    }
                }
            }

            res.addAll(articleList)
        }
        return res
    }
}
