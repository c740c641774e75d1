/*
 * Opens the helpdesk host activity, either with its default intent or with write params added to
 * the intent.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.helpdesk.ui.HelpdeskHostActivity
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

class HelpdeskStarterImpl : HelpdeskStarter {

    override fun start(context: Context) {
        context.startActivity(HelpdeskHostActivity.createIntent(context))
    }

    /**
     * This opens the same host as start, but forwards the params to createIntent.
     */
    override fun startWithParams(context: Context, params: HelpdeskWriteStartParams) {
        context.startActivity(HelpdeskHostActivity.createIntent(context, params))
    }
}
