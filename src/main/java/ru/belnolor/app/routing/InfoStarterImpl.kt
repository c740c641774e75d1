/*
 * Opens the info screen by launching the activity's intent with no parameters.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.info.ui.InfoActivity

class InfoStarterImpl : InfoStarter {

    override fun start(context: Context) {
        context.startActivity(InfoActivity.createIntent(context))
    }

}
