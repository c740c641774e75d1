/*
 * Groups article summaries under a titled category with a position value.
 */
package ru.belnolor.faq.domain.data

data class Category(
    val id: Long,
    val position: Int,
    val title: String,
    val articles: List<CategoryArticle>
)
