package ru.belnolor.camera_registration.domain.entity

/**
 * A document photo taken and accepted on the camera screens: its file and the id it was taken
 * under.
 */
data class CameraRegistrationPhoto(
    val filePath: String,
    val id: String,
)
