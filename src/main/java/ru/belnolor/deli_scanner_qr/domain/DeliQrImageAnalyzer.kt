/*
 * Camera analyzer that wraps each frame's size and bytes in a DeliCameraXFrame and passes it to
 * the callback. A proxy without an underlying image is skipped with no callback, and start and
 * close do nothing.
 */
package ru.belnolor.deli_scanner_qr.domain

import androidx.camera.core.ImageProxy
import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageAnalyzer
import ru.belnolor.deli_camera_x.domain.image_analyzers.toByteArray

class DeliQrImageAnalyzer(
    private val onFrameChanged: (frame: DeliCameraXFrame) -> Unit
) : ImageAnalyzer {
    override fun start() = Unit

    override fun analyze(image: ImageProxy) {
        val bitmap = image.image ?: return

        val buffer = bitmap.toByteArray()

        val frame = DeliCameraXFrame(
            width = bitmap.width,
            height = bitmap.height,
            bytes = buffer
        )

        onFrameChanged(frame)
    }

    override fun close() = Unit
}
