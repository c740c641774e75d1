/*
 * Serves both the car ride and rent stop map flows by launching the condition camera host activity
 * with the given params.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.camera_condition.ui.ConditionCameraHostActivity

class ConditionCameraStarterImpl : ConditionCameraStarter {

    override fun start(context: Context, params: ConditionFlowCameraStartParams) {
        context.startActivity(ConditionCameraHostActivity.createIntent(context = context, params = params))
    }
}
