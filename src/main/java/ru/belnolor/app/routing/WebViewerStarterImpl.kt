/*
 * Opens the in-app web viewer for problem reports, actions, the shaker challenge and deeplinks.
 * All four interfaces share one start signature, so a single override serves them.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.challenge_shaker.navigation.starter.WebViewFromShakerStarter
import ru.belnolor.components.navigation.actions.WebViewerFromActionsStarter
import ru.belnolor.deeplink.navigation.starter.WebViewerFromDeeplinkStarter
import ru.belnolor.web_viewer.ui.DeliWebViewActivity
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams
import ru.belnolor.review_problems.navigation.starter.WebViewerFromProblemsStarter

/**
 * Opens the in-app web viewer with the given params, whichever feature asks.
 */
class WebViewerStarterImpl : WebViewerFromProblemsStarter, WebViewerFromActionsStarter, WebViewFromShakerStarter, WebViewerFromDeeplinkStarter {

    override fun start(context: Context, params: DeliWebViewStartParams) {
        // The activity's own start helper launches the screen from the caller's context and
        // params.
        DeliWebViewActivity.start(context, params)
    }
}
