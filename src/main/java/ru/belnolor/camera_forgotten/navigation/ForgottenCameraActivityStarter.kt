/*
 * A contract whose start takes a Context and the flow's start parameters.
 */
package ru.belnolor.camera_forgotten.navigation

import android.content.Context

/** Opens the forgotten-items camera. */
interface ForgottenCameraActivityStarter {
    fun start(context: Context, params: ForgottenCameraFlowStartParams)
}
