/*
 * Hosts the condition camera screen. createIntent puts ConditionFlowCameraStartParams into the
 * intent; on initial creation the activity reads them back with withParams. It then combines them
 * with photos from CarConditionPhotoObserver into ConditionCameraStartParams and replaces the
 * container with a CameraFragment that gets them as a bundle. The feature module in screenModules
 * supplies this screen's dependencies.
 */
package ru.belnolor.camera_condition.ui

import android.content.Context
import android.content.Intent

import org.koin.android.ext.android.inject

import ru.belnolor.camera.ui.CameraFragment
import ru.belnolor.camera.ui.HandleVolumeKeyActivity
import ru.belnolor.camera_condition.R
import ru.belnolor.camera_condition.di.CameraConditionFeatureModule
import ru.belnolor.camera_condition.navigation.ConditionCameraStartParams
import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.car.domain.interactor.CarConditionPhotoObserver
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

internal class ConditionCameraHostActivity : HandleVolumeKeyActivity() {

    override val screenModules = listOf(CameraConditionFeatureModule.createModule())

    private val photoObserver: CarConditionPhotoObserver by inject()

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The fragment is opened in onInitialCreate, so the camera is set up from the intent
        // params there.
        withParams<ConditionFlowCameraStartParams> { openCameraFragment(it) }
    }

    /**
     * Every field is copied one to one, and only initialPhotos is filled from the observer.
     */
    private fun openCameraFragment(params: ConditionFlowCameraStartParams) {
        supportFragmentManager.replaceFragmentOfClass(
            R.id.fragmentContainer,
            CameraFragment::class,
            paramsToBundle(
                ConditionCameraStartParams(
                maxPhotos = params.maxPhotos,
                policy = params.policy,
                initialPhotos = photoObserver.getPhotos(),
                animationPayload = params.animationPayload,
                buttonPayload = params.buttonPayload,
                hintPayload = params.hintPayload
            ))
        )
    }

    internal companion object {

        /**
         * The flow params go into the intent here, and onInitialCreate reads them back.
         */
        internal fun createIntent(context: Context, params: ConditionFlowCameraStartParams): Intent {
            return Intent(context, ConditionCameraHostActivity::class.java).putParams(params)
        }
    }
}
