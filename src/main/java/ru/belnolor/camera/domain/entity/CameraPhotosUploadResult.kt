package ru.belnolor.camera.domain.entity

/** The server's ids of the uploaded photos, in the order the photos were sent. */
data class CameraPhotosUploadResult(val ids: List<String>)
