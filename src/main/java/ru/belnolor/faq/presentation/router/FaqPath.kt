package ru.belnolor.faq.presentation.router

import ru.belnolor.faq.presentation.router.param.ArticleStartParam

sealed class FaqPath {
    /** Opens one article over the categories. */
    data class Article(val param: ArticleStartParam) : FaqPath()

    /** Closes the FAQ. */
    data object Exit : FaqPath()
}
