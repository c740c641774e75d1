/*
 * Implements the helpdesk flow's camera starter by launching the helpdesk camera host activity,
 * passing the flow params as the startParams argument of createIntent.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.camera_helpdesk.navigation.HelpdeskFlowCameraStartParams
import ru.belnolor.camera_helpdesk.ui.HelpdeskCameraHostActivity
import ru.belnolor.helpdesk.navigation.starter.HelpdeskCameraStarter

class HelpdeskCameraStarterImpl : HelpdeskCameraStarter {

    override fun start(context: Context, params: HelpdeskFlowCameraStartParams) {
        context.startActivity(HelpdeskCameraHostActivity.createIntent(context = context, startParams = params))
    }
}
