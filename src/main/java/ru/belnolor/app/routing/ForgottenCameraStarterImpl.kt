/*
 * Implements the forgotten flow's camera starter by launching the forgotten camera host activity,
 * with the flow's start params forwarded into its intent.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.camera_forgotten.navigation.ForgottenCameraFlowStartParams
import ru.belnolor.camera_forgotten.ui.ForgottenCameraHostActivity
import ru.belnolor.forgotten.navigation.starter.ForgottenCameraStarter

class ForgottenCameraStarterImpl : ForgottenCameraStarter {

    override fun start(context: Context, params: ForgottenCameraFlowStartParams) {
        context.startActivity(ForgottenCameraHostActivity.createIntent(context, params))
    }
}
