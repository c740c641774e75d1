/*
 * Starts the FAQ, or one FAQ article by its id and title.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface FaqFromDeeplinkStarter {
    fun start(context: Context)

    fun startFaqArticle(context: Context, articleId: String, articleTitle: String)
}
