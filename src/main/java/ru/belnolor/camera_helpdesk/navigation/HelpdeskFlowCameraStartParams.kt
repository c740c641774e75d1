package ru.belnolor.camera_helpdesk.navigation

import java.io.Serializable

/**
 * Intent payload for the helpdesk camera's host activity: how many photos the ticket still takes.
 */
data class HelpdeskFlowCameraStartParams(
    val maxPhotos: Int,
) : Serializable
