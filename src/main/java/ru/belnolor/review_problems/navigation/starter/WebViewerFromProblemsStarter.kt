package ru.belnolor.review_problems.navigation.starter

import android.content.Context
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/** Opens the link of a reported problem. */
interface WebViewerFromProblemsStarter {
    fun start(context: Context, params: DeliWebViewStartParams)
}
