/*
 * Resource ids for the onboarding screen; 0 means the params gave none.
 */
package ru.belnolor.camera_registration.presentation.onboarding

internal data class CameraRegistrationOnBoardingViewState(
    val imageRes: Int,
    val title: Int,
    val description: Int,
    val buttonText: Int,
)
