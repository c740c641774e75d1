/*
 * Hosts the shared CameraFragment for a helpdesk ticket and supplies the helpdesk Koin module
 * through screenModules. createIntent stores the flow's start params in the intent. When
 * onInitialCreate runs, the activity reads those params back with withParams. It then shows the
 * camera by placing a CameraFragment, built from those params, in the fragment container.
 */
package ru.belnolor.camera_helpdesk.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.ui.CameraFragment
import ru.belnolor.camera.ui.HandleVolumeKeyActivity
import ru.belnolor.camera_helpdesk.R
import ru.belnolor.camera_helpdesk.di.HelpdeskCameraFeatureModule
import ru.belnolor.camera_helpdesk.navigation.HelpdeskCameraStartParams
import ru.belnolor.camera_helpdesk.navigation.HelpdeskFlowCameraStartParams
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

/**
 * Hosts the camera for a helpdesk ticket: no photos yet, taking is optional, up to maxPhotos.
 */
internal class HelpdeskCameraHostActivity : HandleVolumeKeyActivity() {

    override val screenModules = listOf(HelpdeskCameraFeatureModule.createModule())

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<HelpdeskFlowCameraStartParams> { showCamera(it) }
    }

    private fun showCamera(params: HelpdeskFlowCameraStartParams) {
        // Only maxPhotos carries over from the flow params, unchanged; for example, 3 stays 3. The
        // photo list starts empty every time, and the fragment's params travel as a bundle.
        supportFragmentManager.replaceFragmentOfClass(
            R.id.fragment_container,
            CameraFragment::class,
            HelpdeskCameraStartParams(
                maxPhotos = params.maxPhotos,
                initialPhotos = listOf(),
                policy = CameraPolicy.Optional
            ).paramsToBundle()
        )
    }

    companion object {

        fun createIntent(context: Context, startParams: HelpdeskFlowCameraStartParams): Intent {
            // Open the screen through this method so the intent carries the params that
            // onInitialCreate reads.
            return Intent(context, HelpdeskCameraHostActivity::class.java).putParams(startParams)
        }
    }
}
