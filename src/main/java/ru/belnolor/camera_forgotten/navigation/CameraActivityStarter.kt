/*
 * Launches the forgotten-camera host activity from the given context, with the flow parameters
 * packed into its intent.
 */
package ru.belnolor.camera_forgotten.navigation

import android.content.Context
import ru.belnolor.camera_forgotten.ui.ForgottenCameraHostActivity

class CameraActivityStarter : ForgottenCameraActivityStarter {

  override fun start(context: Context, params: ForgottenCameraFlowStartParams) {
    context.startActivity(ForgottenCameraHostActivity.createIntent(context, params))
  }
}
