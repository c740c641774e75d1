/*
 * Opens the packages host activity with the intent it builds, using no parameters.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.packages.ui.PackagesHostActivity

class PackagesStarterImpl : PackagesStarter {

    override fun start(context: Context) {
        context.startActivity(PackagesHostActivity.createIntent(context))
    }
}
