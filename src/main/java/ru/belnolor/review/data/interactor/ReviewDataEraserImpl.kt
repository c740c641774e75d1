/*
 * Pairs each camera uploader action with a publisher call: clear starts the uploader before the
 * publisher's clear, and reset stops it before the publisher's submit.
 */
package ru.belnolor.review.data.interactor

import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.review.domain.interactor.ReviewDataEraser
import ru.belnolor.review.domain.interactor.ReviewDataPublisher

internal class ReviewDataEraserImpl(
    private val cameraUploader: CameraUploader,
    private val dataPublisher: ReviewDataPublisher
): ReviewDataEraser {
    override fun clear() {
        cameraUploader.start()
        dataPublisher.clear()
    }

    override fun reset() {
        cameraUploader.stop()
        dataPublisher.submit()
    }
}
