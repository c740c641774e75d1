/*
 * Lets callers open an FAQ article given its id and title.
 */
package ru.belnolor.components.navigation

import android.content.Context

interface FaqFromDialogStarter {

    fun startFaqArticle(context: Context, articleId: String, articleTitle: String)
}
