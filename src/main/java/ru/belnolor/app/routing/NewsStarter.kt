/*
 * Serves the drawer and deeplink flows with one news starter that launches the news activity and
 * forwards the news start params into its intent.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.deeplink.navigation.starter.NewsFromDeeplinkStarter
import ru.belnolor.drawer.presentation.router.starters.NewsFromDrawerStarter
import ru.belnolor.news.ui.NewsActivity
import ru.belnolor.settings.navigation.params.NewsStartParams

class NewsStarter : NewsFromDrawerStarter, NewsFromDeeplinkStarter {

    override fun start(context: Context, params: NewsStartParams) {
        context.startActivity(NewsActivity.createIntent(context, params))
    }

}
