/*
 * Summarizes an article inside a category by its id and title.
 */
package ru.belnolor.faq.domain.data

data class CategoryArticle(
        val id: Long,
        val title: String,
)
