package ru.belnolor.faq.presentation.router.param

import java.io.Serializable

/**
 * The article to open; the title is shown while its text loads.
 */
data class ArticleStartParam(
    val articleId: String,
    val articleTitle: String,
) : Serializable
