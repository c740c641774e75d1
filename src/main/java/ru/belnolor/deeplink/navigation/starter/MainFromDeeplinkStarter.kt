/*
 * Starts the main screen either with start params or with the raw deeplink URI as its data.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import android.net.Uri
import ru.belnolor.main.navigation.MainStartParams

interface MainFromDeeplinkStarter {
    fun start(context: Context, params: MainStartParams)

    fun startWithData(context: Context, data: Uri)
}
