/*
 * Holds one FAQ article's id, title and full body text.
 */
package ru.belnolor.faq.domain.data

data class Article(
    val id: Long,
    val title: String,
    val body: String
)
