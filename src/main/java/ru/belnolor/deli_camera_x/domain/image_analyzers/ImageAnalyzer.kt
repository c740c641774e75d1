/*
 * Frame consumer contract: a start call, per-frame analyze, and close.
 */
package ru.belnolor.deli_camera_x.domain.image_analyzers

import androidx.camera.core.ImageProxy

interface ImageAnalyzer {
    fun analyze(image: ImageProxy)

    fun start()

    fun close()
}
