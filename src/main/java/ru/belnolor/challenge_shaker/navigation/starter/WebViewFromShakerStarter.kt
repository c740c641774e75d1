/*
 * Launches a web view from the shaker, given a Context and start parameters.
 */
package ru.belnolor.challenge_shaker.navigation.starter

import android.content.Context

import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

interface WebViewFromShakerStarter {

    /**
     * Запускает веб-вью
     */
    fun start(context: Context, params: DeliWebViewStartParams)
}
