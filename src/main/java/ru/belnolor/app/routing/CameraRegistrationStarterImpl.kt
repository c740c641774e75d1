/*
 * Launches the camera registration host activity and passes the caller's start params into the
 * intent that the activity builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.camera_registration.ui.CameraRegistrationHostActivity

class CameraRegistrationStarterImpl : CameraRegistrationStarter {

    override fun start(context: Context, params: CameraRegistrationStartParams) {
        context.startActivity(CameraRegistrationHostActivity.createIntent(context, params))
    }
}
