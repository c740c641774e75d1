/*
 * Converts each analysis frame into a bitmap and hands it to onFrameChanged. analyze starts a
 * tagged coroutine through the runner, and ImageProxyHelper does the conversion on the default
 * dispatcher. A null result is dropped, so the callback runs only with real bitmaps. close cancels
 * work under the same tag.
 */
package ru.belnolor.deli_camera_x.domain.image_analyzers

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.withContext
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

internal class DeliCameraBitmapAnalyzer(
    private val imageProxyHelper: ImageProxyHelper,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val onFrameChanged: (Bitmap) -> Unit,
) : ImageAnalyzer {

    private fun extractBitmap(image: ImageProxy): Bitmap? = imageProxyHelper.processImage(image)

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
                    // Closing in finally releases the frame even when conversion throws or the
                    // coroutine is cancelled.
                    image.close()
                }
            },
        )
    }

    override fun close() = coroutineRunner.cancel(COROUTINE_TAG)

    companion object {
        private const val COROUTINE_TAG = "tag_processing_camera_bitmap"
    }
}
