/*
 * Starts the helpdesk from a context, either plainly or on its write screen with start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

interface HelpdeskFromDeeplinkStarter {
    fun start(context: Context)

    fun startWithParams(appCompatActivity: Context, startParams: HelpdeskWriteStartParams)
}
