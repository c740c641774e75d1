/*
 * Opens the in-app web viewer from the caller's context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

interface WebViewerFromDeeplinkStarter {
    fun start(callerContext: Context, startParams: DeliWebViewStartParams)
}
