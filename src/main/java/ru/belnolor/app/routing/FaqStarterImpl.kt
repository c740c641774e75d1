/*
 * Opens the FAQ screen, either at its default start or directly on one article.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.faq.ui.FaqActivity

class FaqStarterImpl : FaqStarter {

    override fun start(context: Context) {
        FaqActivity.Companion.start(context)
    }

    override fun startFaqArticle(context: Context, articleId: String, articleTitle: String) {
        // When the caller is a FAQ activity, it is finished first, so opening an article replaces
        // that screen instead of stacking another one on top.
        if (context is FaqActivity) {
            context.finish()
        }

        FaqActivity.Companion.start(context, ArticleStartParam(articleId, articleTitle))
    }
}
