/*
 * An image view that shows every bitmap blurred and center-cropped. On Android S and later, the
 * blur is a RenderEffect on the view, so bitmaps pass through unchanged. On older versions, each
 * bitmap given to setImageBitmap is blurred on the IO dispatcher with a RenderScript blur
 * intrinsic and then displayed. The radius is set in init and feeds either the effect or the
 * intrinsic. The RenderScript objects are created lazily on first use.
 */
package ru.belnolor.review.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.util.android.domain.OsVersion
import ru.belnolor.util.android.extensions.floatDpToPx
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

class BlurredImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(
    context,
    attrs
), KoinComponent {

    private val coroutineRunner: CoroutineRunner by inject()
    private val dispatchersProvider: DispatchersProvider by inject()

    private val renderScript: RenderScript by lazy { createRenderScript(context) }
    private val scriptIntrinsicBlur: ScriptIntrinsicBlur by lazy { createBlurIntrinsic(this) }

    private var blurRadius = 0f

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBlurRadius(25f)
    }

    fun setBlurRadius(newRadius: Float) {
        // Zero or negative radii are ignored, so the previous blur stays.
        if (newRadius == blurRadius || newRadius <= 0.0f) {
            return
        }
        // With RenderEffect, dp is converted to px and doubled (25 dp at density 2 gives 100 px).
        // Otherwise the value is capped at 25, the intrinsic's maximum, so 30 becomes 25.
        val calculatedRadius = if (isRenderEffectAvailable()) {
            newRadius.floatDpToPx() * 2f
        } else {
            minOf(newRadius, 25f)
        }
        blurRadius = calculatedRadius
        updateBlur()
    }

    // Without RenderEffect the bitmap is blurred off the main thread via RenderScript
    override fun setImageBitmap(bm: Bitmap?) {
        if (bm == null || isRenderEffectAvailable()) {
            super.setImageBitmap(bm)
            return
        }
        // The caller's bitmap is recycled once its blurred copy exists, so the caller must not
        // reuse it.
        coroutineRunner.runCoroutine({
            val blurredBitmap = withContext(dispatchersProvider.ioDispatcher) {
                blurBitmap(bm)
            }
            bm.recycle()
            setBitmapDirect(blurredBitmap)
        }, tag = "apply_blur_bitmap")
    }

    /**
     * Calls super directly so the already blurred bitmap skips the blurring override.
     */
    private fun setBitmapDirect(bitmap: Bitmap) {
        super.setImageBitmap(bitmap)
    }

    private fun updateBlur() {
        if (isRenderEffectAvailable()) {
            setRenderEffect(
                RenderEffect.createBlurEffect(
                    blurRadius,
                    blurRadius,
                    Shader.TileMode.MIRROR
                )
            )
        } else {
            scriptIntrinsicBlur.setRadius(blurRadius)
        }
    }

    private fun blurBitmap(input: Bitmap): Bitmap {
        // A mutable ARGB_8888 copy matches the intrinsic's four-byte element. If blurring throws,
        // this unblurred copy is returned.
        val outputBitmap = input.copy(Bitmap.Config.ARGB_8888, true)
        var inAlloc: Allocation? = null
        var outAlloc: Allocation? = null
        try {
            inAlloc = Allocation.createFromBitmap(renderScript, input)
            outAlloc = Allocation.createFromBitmap(renderScript, outputBitmap)

            // The intrinsic is shared, so setting the input and running the blur must not
            // interleave with another concurrent blur.
            synchronized(scriptIntrinsicBlur) {
                scriptIntrinsicBlur.setInput(inAlloc)
                scriptIntrinsicBlur.forEach(outAlloc)
            }
            outAlloc.copyTo(outputBitmap)
        } catch (e: Exception) {
            Timber.d(e)
        } finally {
            inAlloc?.destroy()
            outAlloc?.destroy()
        }
        return outputBitmap
    }

    private fun isRenderEffectAvailable(): Boolean {
        return OsVersion.isAtLeastS()
    }

    private companion object {

        private fun createRenderScript(context: Context): RenderScript {
            return RenderScript.create(context)
        }

        private fun createBlurIntrinsic(view: BlurredImageView): ScriptIntrinsicBlur {
            // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
            return ScriptIntrinsicBlur.create(view.renderScript, Element.U8_4(view.renderScript))
        }
    }
}
