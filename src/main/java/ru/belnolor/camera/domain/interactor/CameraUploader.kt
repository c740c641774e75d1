package ru.belnolor.camera.domain.interactor

import ru.belnolor.common.domain.entity.Photo

interface CameraUploader {

    fun initialize()

    fun setUploaded(uploaded: Boolean)

    fun cancel()

    fun enqueue(photos: List<Photo>)

    fun upload(photos: List<Photo>)

    fun start()

    fun stop()

    /** Sends the photos whose upload failed again. */
    fun retryUpload()
}
