package ru.belnolor.camera.domain.interactor

import java.io.File

/** Copies a taken photo into the device's gallery. */
interface CameraPhotoSaver {
    fun save(photo: File)
}
