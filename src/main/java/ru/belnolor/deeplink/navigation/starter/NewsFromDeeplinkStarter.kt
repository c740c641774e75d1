/*
 * Starts the news screen from a context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.settings.navigation.params.NewsStartParams

interface NewsFromDeeplinkStarter {
    fun start(context: Context, params: NewsStartParams)
}
