/*
 * Holds an article's title and body text in the form shown on screen.
 */
package ru.belnolor.faq.presentation.data

data class ArticleUi(
    val title: String,
    val description: String
)
