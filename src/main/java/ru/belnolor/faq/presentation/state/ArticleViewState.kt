package ru.belnolor.faq.presentation.state

import ru.belnolor.faq.presentation.data.ArticleUi

/**
 * title comes from the start params, so it shows while article is still loading.
 */
data class ArticleViewState(
    val title: String,
    val article: ArticleUi? = null,
    val isB2b: Boolean = false,
    val isLoading: Boolean = false,
)
