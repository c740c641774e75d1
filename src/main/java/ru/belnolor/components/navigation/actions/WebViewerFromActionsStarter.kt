package ru.belnolor.components.navigation.actions

import android.content.Context
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/**
 * Opens the in-app web viewer for a server action.
 */
interface WebViewerFromActionsStarter {
    fun start(from: Context, params: DeliWebViewStartParams)
}
