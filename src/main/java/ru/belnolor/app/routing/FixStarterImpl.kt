/*
 * Launches the fix address selection activity and passes the caller's params into the intent that
 * it builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.ui.FixAddressSelectActivity

class FixStarterImpl : FixStarter {

    override fun start(context: Context, params: FixAddressSelectStartParams) {
        context.startActivity(FixAddressSelectActivity.createIntent(context, params))
    }

}
