/*
 * Host activity for the forgotten-camera flow: it reads the flow params from its intent and shows
 * the shared camera fragment set up for this flow. createIntent packs the params with putParams,
 * and onInitialCreate reads them back with withParams, so both sides must use
 * ForgottenCameraFlowStartParams. The fragment receives ForgottenCameraStartParams with no initial
 * photos and the optional policy as its argument bundle, and screenModules supplies the feature
 * module for the screen.
 */
package ru.belnolor.camera_forgotten.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.ui.CameraFragment
import ru.belnolor.camera.ui.HandleVolumeKeyActivity
import ru.belnolor.camera_forgotten.R
import ru.belnolor.camera_forgotten.di.ForgottenCameraFeatureModule
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraFlowStartParams
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraStartParams
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

internal class ForgottenCameraHostActivity : HandleVolumeKeyActivity() {

  override val screenModules = listOf(ForgottenCameraFeatureModule.createModule())

  override fun onInitialCreate() {
    super.onInitialCreate()

    withParams<ForgottenCameraFlowStartParams> { showCamera(it) }
  }

  private fun showCamera(params: ForgottenCameraFlowStartParams) {
    // Replaces whatever fragment is in the container with a CameraFragment and copies maxPhotos
    // and showTitle from the flow params.
    supportFragmentManager.replaceFragmentOfClass(
      R.id.a,
      CameraFragment::class,
      ForgottenCameraStartParams(
        maxPhotos = params.maxPhotos,
        showTitle = params.showTitle,
        initialPhotos = listOf(),
        policy = CameraPolicy.Optional
      ).paramsToBundle()
    )
  }

  companion object {

    fun createIntent(context: Context, params: ForgottenCameraFlowStartParams): Intent {
      return Intent(context, ForgottenCameraHostActivity::class.java).putParams(params)
    }
  }
}
