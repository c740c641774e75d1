/*
 * Drives the camera registration onboarding screen: one view state is built at construction from
 * the start params' onboarding block, and the two user actions are forwarded to the coordinator as
 * navigation paths. The same start params travel on to the take-picture step.
 */
package ru.belnolor.camera_registration.presentation.onboarding

import androidx.lifecycle.MutableLiveData
import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.navigation.RegistrationCameraPath
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * Tells how to photograph the document; the button opens the camera, kept on the back stack so
 * Up returns here.
 */
internal class CameraRegistrationOnBoardingViewModel(
    private val params: CameraRegistrationStartParams,
    private val coordinator: Coordinator<RegistrationCameraPath>,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * A missing onboarding block gives resource id 0 for image, title and description; the button
     * text is always the take-photo string whatever the params hold.
     */
    val viewState: MutableLiveData<CameraRegistrationOnBoardingViewState> = createLiveDataWithDefaults(
        params.onBoarding.let { onBoarding ->
            CameraRegistrationOnBoardingViewState(
                imageRes = onBoarding?.image ?: 0,
                title = onBoarding?.title ?: 0,
                description = onBoarding?.description ?: 0,
                buttonText = R.string.camera_registration_take_photo,
            )
        }
    )

    /**
     * Passes the unchanged start params to the take-picture path.
     */
    fun onButtonClick() {
        coordinator.navigate(RegistrationCameraPath.PhotoTake(params, addToStack = true))
    }

    /**
     * Back handling is left entirely to the coordinator through the Up path.
     */
    fun onBackPressed() {
        coordinator.navigate(RegistrationCameraPath.Up)
    }
}
