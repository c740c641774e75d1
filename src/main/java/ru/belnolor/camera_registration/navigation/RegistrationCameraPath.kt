/*
 * Closed set of navigation commands that CameraRouterImpl.accept acts on. Objects carry no data;
 * data classes carry the start parameters for the screen they open, and PhotoTake also carries
 * whether it goes on the back stack.
 */
package ru.belnolor.camera_registration.navigation

import ru.belnolor.camera_registration.navigation.params.CameraRegistrationReviewStartParams
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams

sealed class RegistrationCameraPath {
    object Finish : RegistrationCameraPath()
    object Main : RegistrationCameraPath()
    object Deny : RegistrationCameraPath()
    object Up : RegistrationCameraPath()
    object AccountMergeDuplicates : RegistrationCameraPath()
    data class Root(val params: CameraRegistrationStartParams) : RegistrationCameraPath()
    data class PhotoTake(
        val params: CameraRegistrationStartParams,
        val addToStack: Boolean,
    ) : RegistrationCameraPath()

    data class PhotoReview(val params: CameraRegistrationReviewStartParams) : RegistrationCameraPath()
}
