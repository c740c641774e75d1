package ru.belnolor.camera.domain.interactor

interface CameraUploader {

    fun initialize()

    fun setUploaded(uploaded: Boolean)

    fun cancel()

    fun enqueue(files: List<String>)

    fun upload(files: List<String>)

    fun start()

    fun stop()
}
