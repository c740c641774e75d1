/*
 * Older analyzer that turns each frame into a bitmap, rotates it upright and passes it to
 * onFrameChanged. Conversion and rotation run on the default dispatcher inside a coroutine tagged
 * through the runner. The frame is closed afterwards whatever happens. close cancels the tagged
 * work.
 */
package ru.belnolor.deli_camera_x.domain.image_analyzers

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.withContext
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

@Deprecated("problems with runCatching withContext and .K1()")
internal class DeliCameraBitmapAnalyzerOld(
    private val imageProxyHelper: ImageProxyHelper,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val onFrameChanged: (Bitmap) -> Unit,
) : ImageAnalyzer {

    /**
     * Takes the helper's bitmap and draws it through a rotation matrix into a new filtered bitmap.
     */
    private fun extractBitmap(image: ImageProxy): Bitmap? {
        val originalImage = imageProxyHelper.processImage(image) ?: return null

        val rotationDegrees = image.imageInfo.rotationDegrees
        val matrix = Matrix()
        // For example, 90 degrees turns a 640x480 source into a 480x640 result, because
        // createBitmap sizes the output to the rotated bounds.
        matrix.postRotate(rotationDegrees.toFloat())
        val rotatedImage = Bitmap.createBitmap(
            originalImage, 0, 0, originalImage.width, originalImage.height, matrix, true
        )
        // The helper's bitmap is released here, so callers only ever see the rotated one.
        originalImage.recycle()
        return rotatedImage
    }

    override fun start() = Unit

    override fun analyze(image: ImageProxy) {
        coroutineRunner.runCoroutine(
            tag = COROUTINE_TAG,
            body = {
                try {
                    withContext(dispatchersProvider.defaultDispatcher) {
                        extractBitmap(image)
                    }?.let(onFrameChanged)
                } finally {
                    image.close()
                }
            },
        )
    }

    override fun close() = coroutineRunner.cancel(COROUTINE_TAG)

    companion object {
        // This string is identical to the tag in DeliCameraBitmapAnalyzer.
        private const val COROUTINE_TAG = "tag_processing_camera_bitmap"
    }
}
