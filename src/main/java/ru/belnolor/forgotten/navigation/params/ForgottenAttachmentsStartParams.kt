package ru.belnolor.forgotten.navigation.params

import java.io.Serializable

/** The photo limit of the report and how many photos can still be attached. */
data class ForgottenAttachmentsStartParams(
    val maxPhotosCount: Int,
    val freePhotos: Int,
) : Serializable
