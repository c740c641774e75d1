/*
 * Turns camera frames into bitmaps, optionally cropping and rotating them, and reports each
 * frame's size to a listener on the main thread. processImage always schedules the size report
 * first. It then returns null when the frame has no backing image, the whole bitmap when no crop
 * is set, and a cropped, rotated bitmap otherwise. Crop data and the listener are mutable fields
 * set from outside. Size reports are coalesced so that only the latest one still waiting on the
 * main thread runs.
 */
package ru.belnolor.deli_camera_x.domain.image_analyzers

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageProxy

internal class ImageProxyHelper {

    private var listener: ((ImageProxyParams) -> Unit)? = null

    private var cropData: CropImageAnalysisData? = null

    private var pendingRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    private fun cropBitmap(originalImage: Bitmap, rotationDegrees: Int): Bitmap? {
        val cropImageAnalysisData = cropData ?: return null
        val matrix = Matrix()
        matrix.preRotate(rotationDegrees.toFloat())
        // Crop coordinates apply to the unrotated bitmap, so left 100 and right 500 give a width
        // of 400 before rotation.
        val cropWidth = cropImageAnalysisData.cropRight - cropImageAnalysisData.cropLeft
        val cropHeight = cropImageAnalysisData.cropBottom - cropImageAnalysisData.cropTop

        // On failure the uncropped image is returned as is
        return runCatching {
            Bitmap.createBitmap(
                originalImage,
                cropImageAnalysisData.cropLeft,
                cropImageAnalysisData.cropTop,
                cropWidth,
                cropHeight,
                matrix,
                true,
            )
        }.onFailure {
            it.printStackTrace()
        }.getOrElse {
            return originalImage
        }.also {
            // The source is recycled only after a successful crop, because getOrElse returns the
            // original early on failure.
            originalImage.recycle()
        }
    }

    // Reports the frame size on the main thread, replacing a still pending report
    private fun scheduleNotify(imageProxy: ImageProxy) {
        pendingRunnable?.let(handler::removeCallbacks)

        // The runnable keeps the proxy and reads its width and height only when the main thread
        // runs it.
        pendingRunnable = Runnable { notifyListener(this, imageProxy) }
        pendingRunnable?.let(handler::post)
    }

    fun processImage(imageProxy: ImageProxy): Bitmap? {
        scheduleNotify(imageProxy)

        // A frame with no backing image yields null, but its size report is already scheduled.
        imageProxy.image ?: return null

        val originalImage = imageProxy.toBitmap()
        // Without crop data the full bitmap is returned unrotated.
        if (cropData == null) return originalImage

        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        return cropBitmap(originalImage, rotationDegrees)
    }

    fun setCropData(cropImageAnalysisData: CropImageAnalysisData?) {
        cropData = cropImageAnalysisData
    }

    fun setListener(imageProxyParamsListener: ((ImageProxyParams) -> Unit)?) {
        listener = imageProxyParamsListener
    }

    companion object {
        private fun notifyListener(helper: ImageProxyHelper, proxy: ImageProxy) {
            helper.listener?.invoke(
                ImageProxyParams(
                    height = proxy.height,
                    width = proxy.width,
                ),
            )
        }
    }
}
