/*
 * Starts an FAQ article screen from a context, given the article's id and title.
 */
package ru.belnolor.promocode.presentation.router.starter

import android.content.Context

interface FaqFromPromocodeStarter {

    fun startFaqArticle(
        context: Context,
        articleId: String,
        articleTitle: String
    )

}
