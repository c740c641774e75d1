package ru.belnolor.camera_forgotten.navigation

import android.content.Context

/** Opens the forgotten-items camera, for callers outside the forgotten flow (the support chat). */
interface ForgottenCameraActivityStarter {
    fun start(context: Context, params: ForgottenCameraFlowStartParams)
}
