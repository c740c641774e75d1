package ru.belnolor.camera_registration.navigation.params

import java.io.Serializable

/**
 * The photo to review, the id of the document it was taken for and the screen (mask) it was
 * taken on.
 */
data class CameraRegistrationReviewStartParams(
    val photoPath: String,
    val userProfileId: String,
    val screenId: String,
) : Serializable
