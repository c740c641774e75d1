package ru.belnolor.helpdesk.navigation.starter

import android.content.Context
import ru.belnolor.camera_helpdesk.navigation.HelpdeskFlowCameraStartParams

/** Opens the camera that takes photos for a helpdesk ticket. */
interface HelpdeskCameraStarter {
    fun start(context: Context, params: HelpdeskFlowCameraStartParams)
}
